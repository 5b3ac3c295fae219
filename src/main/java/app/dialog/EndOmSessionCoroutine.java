/*
 * Coroutine body that ends the open-measurement session of a HyprMXBaseViewController's
 * omController, logging first. The controller is the only captured state; create copies it into a
 * new instance and invoke runs that instance's invokeSuspend with Unit, which finishes in one step
 * because nothing suspends.
 */
package app.dialog;

import app.logging.HyprMXLog;
import app.openmeasurement.DefaultOpenMeasurementController;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Ends the session in controller.omController when one is set.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$endOMSession$2"
)
public final class EndOmSessionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown, so neither the log nor endSession runs after a
        // failure.
        kotlin.ResultKt.throwOnFailure(result);
        HyprMXLog.logDebug("endOMSession");
        // omController is not cleared, so a repeat run ends the session again.
        DefaultOpenMeasurementController measurementController = this.controller.omController;
        // A null omController makes the run a no-op apart from the log line.
        if (measurementController != null) {
            measurementController.endSession();
        }

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // value is ignored; the new instance shares only the controller.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new EndOmSessionCoroutine(this.controller, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.EndOmSessionCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public EndOmSessionCoroutine(HyprMXBaseViewController controller, kotlin.coroutines.Continuation<? super EndOmSessionCoroutine> completion) {
        // Arity 2 matches Function2.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.controller = controller;
    }
}
