package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Notifies controller.n.hyprMXBrowserClosed and completes in one invokeSuspend call.
 */
@a9.e_2(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$hyprMXBrowserClosed$2"
)
public final class BrowserClosedCoroutine extends a9.i_2 implements g9.p_2 {
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.appcompat.widget.p_2.x(result);
        this.controller.n.hyprMXBrowserClosed();
        return v8.m_2.a;
    }

    // Each run gets a new instance bound to the same controller.
    @Override
    public final y8.d_2<v8.m_2> create(Object value, y8.d_2<?> completion) {
        return (y8.d_2<v8.m_2>) (y8.d_2) new BrowserClosedCoroutine(this.controller, (y8.d_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.BrowserClosedCoroutine) this.create(p1, (y8.d_2) p2)).invokeSuspend(v8.m_2.a);
    }

    public BrowserClosedCoroutine(HyprMXBaseViewController controller, y8.d_2<? super BrowserClosedCoroutine> completion) {
        super(2, (y8.d_2) completion);
        this.controller = controller;
    }
}
