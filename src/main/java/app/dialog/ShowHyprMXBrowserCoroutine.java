package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Passes url to controller.n.showHyprMXBrowser and completes in one invokeSuspend call.
 */
@a9.e_2(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showHyprMXBrowser$2"
)
public final class ShowHyprMXBrowserCoroutine extends a9.i_2 implements g9.p_2 {
    public final String url;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.appcompat.widget.p_2.x(result);
        this.controller.n.showHyprMXBrowser(this.url);
        return v8.m_2.a;
    }

    @Override
    public final y8.d_2<v8.m_2> create(Object value, y8.d_2<?> completion) {
        return (y8.d_2<v8.m_2>) (y8.d_2) new ShowHyprMXBrowserCoroutine(this.controller, this.url, (y8.d_2) completion);
    }

    // invoke rebuilds the coroutine from its arguments and runs the body at once, with the unit
    // value as prior result.
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.ShowHyprMXBrowserCoroutine) this.create(p1, (y8.d_2) p2)).invokeSuspend(v8.m_2.a);
    }

    public ShowHyprMXBrowserCoroutine(HyprMXBaseViewController controller, String url, y8.d_2<? super ShowHyprMXBrowserCoroutine> completion) {
        super(2, (y8.d_2) completion);
        this.controller = controller;
        this.url = url;
    }
}
