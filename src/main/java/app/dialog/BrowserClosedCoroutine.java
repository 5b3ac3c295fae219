/*
 * Coroutine body that forwards a browser-closed notice from a HyprMXBaseViewController to its
 * overlayActions. invoke builds a fresh copy through create and then runs invokeSuspend on it, so
 * each run works on its own instance that shares only the captured controller.
 */
package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Notifies controller.overlayActions.hyprMXBrowserClosed and completes in one invokeSuspend call.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$hyprMXBrowserClosed$2"
)
public final class BrowserClosedCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so overlayActions is not called after a
        // failure.
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.overlayActions.hyprMXBrowserClosed();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // value is ignored; the copy carries only the same controller.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new BrowserClosedCoroutine(this.controller, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.BrowserClosedCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public BrowserClosedCoroutine(HyprMXBaseViewController controller, kotlin.coroutines.Continuation<? super BrowserClosedCoroutine> completion) {
        // Arity 2 matches the Function2 interface this class implements.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.controller = controller;
    }
}
