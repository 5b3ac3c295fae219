package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Opens url through controller.n.showPlatformBrowser, then calls controller.o.y(). That call runs
 * only after the browser call returns.
 */
@a9.e_2(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showPlatformBrowser$2"
)
public final class ShowPlatformBrowserCoroutine extends a9.i_2 implements g9.p_2 {
    public final String url;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.appcompat.widget.p_2.x(result);
        this.controller.n.showPlatformBrowser(this.url);
        this.controller.o.y();
        return v8.m_2.a;
    }

    // Each run gets a new instance holding the same controller and url.
    @Override
    public final y8.d_2<v8.m_2> create(Object value, y8.d_2<?> completion) {
        return (y8.d_2<v8.m_2>) (y8.d_2) new ShowPlatformBrowserCoroutine(this.controller, this.url, (y8.d_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.ShowPlatformBrowserCoroutine) this.create(p1, (y8.d_2) p2)).invokeSuspend(v8.m_2.a);
    }

    public ShowPlatformBrowserCoroutine(HyprMXBaseViewController controller, String url, y8.d_2<? super ShowPlatformBrowserCoroutine> completion) {
        super(2, (y8.d_2) completion);
        this.controller = controller;
        this.url = url;
    }
}
