/*
 * Coroutine body that starts the image chooser of the controller's image capturer on the
 * controller's activity. create binds a fresh instance to the same controller for each new
 * completion, and invokeSuspend checks the incoming result before opening the chooser. invoke runs
 * those same steps itself and returns Unit at once. The body has no suspension point, so each run
 * finishes within one call.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$captureImage$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class CaptureImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Source of both the activity and the image capturer; set once in the constructor and read on
    // every run.
    public final HyprMXBaseViewController controller;

    public CaptureImageCoroutine(HyprMXBaseViewController hyprMXBaseViewController, Continuation<? super CaptureImageCoroutine> continuation) {
        // Arity 2 matches invoke, which takes the coroutine scope and the completion.
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        new CaptureImageCoroutine(hyprMXBaseViewController, completion);
        Unit unit = Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        AppCompatActivity appCompatActivity = hyprMXBaseViewController.activity;
        // Throws if the controller has no activity, before the chooser is started.
        Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        hyprMXBaseViewController.imageCapturer.startImageChooser(appCompatActivity);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so the chooser is not opened.
        kotlin.ResultKt.throwOnFailure(result);
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        AppCompatActivity appCompatActivity = hyprMXBaseViewController.activity;
        Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        hyprMXBaseViewController.imageCapturer.startImageChooser(appCompatActivity);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CaptureImageCoroutine(this.controller, (Continuation) completion);
    }
}
