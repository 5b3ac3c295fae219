package app.dialog;

import androidx.appcompat.widget.p_2;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import continuation.Continuation2;
import core.Unit;
import coroutines.CoroutineScope;
import functions.BlockFunction;
import suspendable.DebugMetadata;
import coroutines.SuspendLambda;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$closeAdExperience$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class CloseAdCoroutine extends SuspendLambda implements BlockFunction {
    public final HyprMXBaseViewController controller;

    public CloseAdCoroutine(HyprMXBaseViewController hyprMXBaseViewController, Continuation2<? super CloseAdCoroutine> continuation) {
        super(2, (Continuation2) continuation);
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation2 completion = (Continuation2) obj2;
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        // invoke repeats the body of invokeSuspend inline rather than resuming the new instance.
        // Keep both in step.
        new CloseAdCoroutine(hyprMXBaseViewController, completion);
        Unit unit = Unit.INSTANCE;
        p_2.x(unit);
        hyprMXBaseViewController.e0();
        return unit;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new CloseAdCoroutine(this.controller, (Continuation2) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p_2.x(obj);
        this.controller.e0();
        return Unit.INSTANCE;
    }
}
