/*
 * Reports the device power-save state to the ad's web view from inside a coroutine. The body logs,
 * reads the controller's power-save listener and web view container, and asks the listener to send
 * its power state into that container.
 */
package app.dialog;


import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener;

import app.logging.HyprMXLog;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import powersave.PowerSaveModeListener;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import webview.WebViewContainer;

/**
 * Coroutine body that gives the controller's webview container webViewContainer to the power-save listener powerSaveModeListener. It
 * has no suspension point, so it reports once and returns.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$reportPowerState$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class ReportPowerStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HyprMXBaseViewController controller;

    public ReportPowerStateContinuation(HyprMXBaseViewController hyprMXBaseViewController,
                                        Continuation<? super ReportPowerStateContinuation> continuation) {
        // Arity 2 matches the (scope, continuation) arguments passed to invoke.
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is unused; the copy shares the controller and takes only the new
        // continuation.
        return (Continuation<Unit>) (Continuation) new ReportPowerStateContinuation(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance and runs it at once with Unit, so each invoke sends the power
        // state a single time.
        return ((ReportPowerStateContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before anything is logged or sent.
        kotlin.ResultKt.throwOnFailure(result);
        HyprMXLog.logDebug("Reporting power state to webview");
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        // The listener is read as the PowerSaveModeListener interface and cast to
        // DefaultPowerSaveModeListener below, so any other implementation throws
        // ClassCastException.
        PowerSaveModeListener powerSaveModeListener = hyprMXBaseViewController.powerSaveModeListener;
        // Both fields are read when the body runs, not at construction, so the container held by
        // the controller at that moment is the one reported to.
        WebViewContainer webViewContainer = hyprMXBaseViewController.webViewContainer;
        ((DefaultPowerSaveModeListener) powerSaveModeListener).sendPowerState(webViewContainer);
        return Unit.INSTANCE;
    }
}
