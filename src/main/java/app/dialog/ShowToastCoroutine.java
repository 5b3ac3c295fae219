package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Passes messageId to controller.n.showToast in one step. The id is stored as given and is not
 * checked.
 */
@a9.e_2(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showToast$2"
)
public final class ShowToastCoroutine extends a9.i_2 implements g9.p_2 {
    public final int messageId;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.appcompat.widget.p_2.x(result);
        this.controller.n.showToast(this.messageId);
        return v8.m_2.a;
    }

    // create builds a fresh instance with the same controller and messageId.
    @Override
    public final y8.d_2<v8.m_2> create(Object value, y8.d_2<?> completion) {
        return (y8.d_2<v8.m_2>) (y8.d_2) new ShowToastCoroutine(this.controller, this.messageId, (y8.d_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.ShowToastCoroutine) this.create(p1, (y8.d_2) p2)).invokeSuspend(v8.m_2.a);
    }

    public ShowToastCoroutine(HyprMXBaseViewController controller, int messageId, y8.d_2<? super ShowToastCoroutine> completion) {
        super(2, (y8.d_2) completion);
        this.controller = controller;
        this.messageId = messageId;
    }
}
