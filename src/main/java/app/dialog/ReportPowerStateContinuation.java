package app.dialog;

import androidx.appcompat.widget.p_2;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener;

import app.logging.Logger;
import base.Unit;
import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.BlockFunction;
import powersave.PowerSaveModeListener;
import suspendimpl.DebugMetadata;
import coroutines.SuspendLambda;
import webview.WebViewContainer;

/**
 * Coroutine body that gives the controller's webview container u to the power-save listener f. It
 * has no suspension point, so it reports once and returns.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$reportPowerState$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class ReportPowerStateContinuation extends SuspendLambda implements BlockFunction {
    public final HyprMXBaseViewController controller;

    public ReportPowerStateContinuation(HyprMXBaseViewController hyprMXBaseViewController,
                                        Continuation<? super ReportPowerStateContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReportPowerStateContinuation(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportPowerStateContinuation) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p_2.x(obj);
        Logger.debug("Reporting power state to webview");
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        PowerSaveModeListener powerSaveModeListener = hyprMXBaseViewController.f;
        WebViewContainer webViewContainer = hyprMXBaseViewController.u;
        ((DefaultPowerSaveModeListener) powerSaveModeListener).a(webViewContainer);
        return Unit.INSTANCE;
    }
}
