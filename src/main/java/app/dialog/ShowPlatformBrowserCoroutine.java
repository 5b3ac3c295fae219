/*
 * Holds a controller and a URL so that a platform-browser request can run as a coroutine, touching
 * two collaborators of the controller: overlayActions and fullScreenViewModel. create copies both
 * fields into a new instance, and invoke runs that copy's invokeSuspend with Unit.
 */
package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Opens url through controller.overlayActions.showPlatformBrowser, then calls controller.fullScreenViewModel.onPlatformBrowserOpened(). That call runs
 * only after the browser call returns.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showPlatformBrowser$2"
)
public final class ShowPlatformBrowserCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String url;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown, so neither call below runs.
        kotlin.ResultKt.throwOnFailure(result);
        // url is forwarded as given, with no check here.
        this.controller.overlayActions.showPlatformBrowser(this.url);
        // If showPlatformBrowser throws, this notification is skipped.
        this.controller.fullScreenViewModel.onPlatformBrowserOpened();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // value is ignored; controller and url are carried.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ShowPlatformBrowserCoroutine(this.controller, this.url, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.ShowPlatformBrowserCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public ShowPlatformBrowserCoroutine(HyprMXBaseViewController controller, String url, kotlin.coroutines.Continuation<? super ShowPlatformBrowserCoroutine> completion) {
        // Arity 2 matches Function2.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.controller = controller;
        this.url = url;
    }
}
