/*
 * Applies a requested screen orientation to the offer viewer activity from inside a coroutine. The
 * constructor captures an orientation string, the controller and a locked flag; invokeSuspend maps
 * the string onto an ActivityInfo constant and passes it to setRequestedOrientation on the
 * controller's offerViewerActivity, cast to HyprMXOfferViewerActivity. Unrecognised strings either
 * pin the current orientation or change nothing, depending on locked.
 */
package app.dialog;

import android.content.pm.ActivityInfo;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import screen.ScreenOrientation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$setOrientationProperties$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class SetOrientationContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String orientation;
    public final HyprMXBaseViewController controller;
    public final boolean locked;

    // The continuation comes before locked in the parameter list, unlike the field order; create
    // passes them in this same order.
    public SetOrientationContinuation(HyprMXBaseViewController hyprMXBaseViewController, String orientation,
                                      Continuation continuation, boolean locked) {
        super(2, continuation);
        this.orientation = orientation;
        this.controller = hyprMXBaseViewController;
        this.locked = locked;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored; the copy keeps orientation, controller and locked.
        return (Continuation<Unit>) (Continuation) new SetOrientationContinuation(this.controller, this.orientation, continuation,
                this.locked);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a new instance and runs it at once with Unit, so one invoke makes at most one
        // orientation request.
        return ((SetOrientationContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        String orientation = this.orientation;
        // Checks run in order: ("portrait", any) gives PORTRAIT, ("landscape", any) gives
        // SENSOR_LANDSCAPE, (x, false) for any other x pins the current orientation, ("none",
        // true) gives SENSOR, and any other string with true makes no call, so "none" only reaches
        // SENSOR when locked is true.
        if (Intrinsics.areEqual(orientation, "portrait")) {
            ((HyprMXOfferViewerActivity) this.controller.offerViewerActivity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (Intrinsics.areEqual(orientation, "landscape")) {
            ((HyprMXOfferViewerActivity) this.controller.offerViewerActivity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (!this.locked) {
            // The current orientation is read from the controller's activity field while the
            // result is applied to offerViewerActivity, two separate fields of the controller.
            int c = ScreenOrientation.current(this.controller.activity);
            ((HyprMXOfferViewerActivity) this.controller.offerViewerActivity).setRequestedOrientation(c);
        } else if (Intrinsics.areEqual(orientation, "none")) {
            ((HyprMXOfferViewerActivity) this.controller.offerViewerActivity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        return Unit.INSTANCE;
    }
}
