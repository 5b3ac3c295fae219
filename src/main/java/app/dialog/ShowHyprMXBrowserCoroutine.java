/*
 * Holds a controller and a URL so that a browser request can run as a coroutine. create copies
 * both fields into a new instance, and invoke runs that copy's invokeSuspend with Unit, which
 * forwards the URL and returns.
 */
package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Passes url to controller.overlayActions.showHyprMXBrowser and completes in one invokeSuspend call.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showHyprMXBrowser$2"
)
public final class ShowHyprMXBrowserCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String url;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown and the URL is not forwarded.
        kotlin.ResultKt.throwOnFailure(result);
        // url is passed unchanged; no check for null or format happens here.
        this.controller.overlayActions.showHyprMXBrowser(this.url);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // value is ignored; only controller and url are carried.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ShowHyprMXBrowserCoroutine(this.controller, this.url, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.ShowHyprMXBrowserCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public ShowHyprMXBrowserCoroutine(HyprMXBaseViewController controller, String url, kotlin.coroutines.Continuation<? super ShowHyprMXBrowserCoroutine> completion) {
        // Arity 2 matches Function2.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.controller = controller;
        this.url = url;
    }
}
