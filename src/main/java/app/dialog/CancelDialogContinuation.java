/*
 * Wraps one cancel-dialog call on the controller's full-screen view model as a coroutine body, so
 * it can be launched on a scope instead of being called directly.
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
 * Coroutine body run from the cancel dialog's click listener. It only calls fullScreenViewModel.onCancelDialogExit() on the
 * controller and has no suspension point, so it completes in one step.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showCancelDialog$clickListener$1$1", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class CancelDialogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HyprMXBaseViewController controller;

    public CancelDialogContinuation(HyprMXBaseViewController hyprMXBaseViewController, Continuation<? super CancelDialogContinuation> continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The incoming value is ignored; each call builds a fresh instance bound to the same
        // controller, so every launch gets its own state object.
        return (Continuation<Unit>) (Continuation) new CancelDialogContinuation(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a new instance for the given continuation and runs its body at once with Unit as
        // the resumed result; the scope argument is only cast, never read.
        return ((CancelDialogContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure, so onCancelDialogExit is not
        // reached in that case.
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.fullScreenViewModel.onCancelDialogExit();
        return Unit.INSTANCE;
    }
}
