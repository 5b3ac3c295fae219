/*
 * Packages a request to open a URL outside the app as a launchable coroutine body that captures
 * the controller and the URL.
 */
package app.dialog;


import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that passes url to openOutsideApplication on the controller's overlayActions. It has no
 * suspension point, so it completes in a single step on whatever dispatcher launches it.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$openOutsideApplication$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class OpenOutsideAppContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HyprMXBaseViewController controller;
    // Set once in the constructor and copied unchanged into every instance that create builds.
    public final String url;

    public OpenOutsideAppContinuation(
            HyprMXBaseViewController hyprMXBaseViewController,
            String url,
            Continuation<? super OpenOutsideAppContinuation> continuation) {
        // Arity 2 matches the (scope, continuation) arguments that invoke is called with.
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
        this.url = url;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored; the copy keeps controller and url and only takes the new
        // continuation.
        return (Continuation<Unit>) (Continuation) new OpenOutsideAppContinuation(this.controller, this.url, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance and runs it immediately with Unit as input, so each invoke
        // triggers exactly one openOutsideApplication call.
        return ((OpenOutsideAppContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so the URL is not opened when the coroutine was
        // resumed with an error.
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.overlayActions.openOutsideApplication(this.url);
        return Unit.INSTANCE;
    }
}
