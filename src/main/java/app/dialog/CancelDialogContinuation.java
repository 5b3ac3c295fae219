package app.dialog;

import androidx.appcompat.widget.p_2;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import base.Unit;
import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.BlockFunction;
import suspendimpl.DebugMetadata;
import coroutines.SuspendLambda;

/**
 * Coroutine body run from the cancel dialog's click listener. It only calls o.E() on the
 * controller and has no suspension point, so it completes in one step.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showCancelDialog$clickListener$1$1", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class CancelDialogContinuation extends SuspendLambda implements BlockFunction {
    public final HyprMXBaseViewController controller;

    public CancelDialogContinuation(HyprMXBaseViewController hyprMXBaseViewController, Continuation<? super CancelDialogContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CancelDialogContinuation(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke works on a new instance from create, so every click gets fresh state.
        return ((CancelDialogContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p_2.x(obj);
        this.controller.o.E();
        return Unit.INSTANCE;
    }
}
