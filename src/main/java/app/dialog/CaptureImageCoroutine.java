package app.dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.p_2;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import continuation.Continuation2;
import core.Unit;
import coroutines.CoroutineScope;
import functions.BlockFunction;
import intrinsics.Intrinsics;
import suspendable.DebugMetadata;
import coroutines.SuspendLambda;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$captureImage$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class CaptureImageCoroutine extends SuspendLambda implements BlockFunction {
    public final HyprMXBaseViewController controller;

    public CaptureImageCoroutine(HyprMXBaseViewController hyprMXBaseViewController, Continuation2<? super CaptureImageCoroutine> continuation) {
        super(2, (Continuation2) continuation);
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation2 completion = (Continuation2) obj2;
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        // invoke repeats the body of invokeSuspend inline rather than resuming the new instance.
        // Keep the two in step.
        new CaptureImageCoroutine(hyprMXBaseViewController, completion);
        Unit unit = Unit.INSTANCE;
        p_2.x(unit);
        AppCompatActivity appCompatActivity = hyprMXBaseViewController.b;
        Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        hyprMXBaseViewController.q_3.a(appCompatActivity);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p_2.x(obj);
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        AppCompatActivity appCompatActivity = hyprMXBaseViewController.b;
        Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        hyprMXBaseViewController.q_3.a(appCompatActivity);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new CaptureImageCoroutine(this.controller, (Continuation2) completion);
    }
}
