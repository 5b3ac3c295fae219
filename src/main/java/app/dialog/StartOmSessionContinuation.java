/*
 * Starts an Open Measurement ad session on the controller's web view from inside a coroutine. When
 * the controller has an omController, the body checks the thread, then builds a JsAdSession from
 * the controller's partner and the session data string, stores it on the controller and starts it
 * on the web view. Only one session is kept: if one already exists, the call only logs.
 */
package app.dialog;

import android.webkit.WebView;


import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import org.json.JSONException;

import app.logging.HyprMXLog;
import app.openmeasurement.DefaultOpenMeasurementController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import omsession.JsAdSession;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$startOMSession$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class StartOmSessionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HyprMXBaseViewController controller;
    // JSON text handed to the JsAdSession constructor; a parse failure there is caught below.
    public final String sessionData;

    public StartOmSessionContinuation(HyprMXBaseViewController hyprMXBaseViewController, String sessionData,
                                      Continuation<? super StartOmSessionContinuation> continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
        this.sessionData = sessionData;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Ignores value and copies controller and sessionData into a new instance for the given
        // continuation.
        return (Continuation<Unit>) (Continuation) new StartOmSessionContinuation(this.controller, this.sessionData, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Creates a fresh instance and runs it immediately with Unit, so each invoke makes one
        // start attempt.
        return ((StartOmSessionContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before any logging or session work.
        kotlin.ResultKt.throwOnFailure(result);
        HyprMXLog.logDebug("startOMSession");
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        DefaultOpenMeasurementController openMeasurementHost = hyprMXBaseViewController.omController;
        // With no omController the body returns Unit after the debug log, and nothing else
        // happens.
        if (openMeasurementHost != null) {
            String sessionData = this.sessionData;
            WebView webView = hyprMXBaseViewController.webViewContainer.getWebView();
            DefaultOpenMeasurementController openMeasurementController = openMeasurementHost;
            // A null sessionData, or a null web view from the container, throws here before the
            // thread check.
            Intrinsics.checkNotNullParameter(sessionData, "sessionData");
            Intrinsics.checkNotNullParameter(webView, "webView");
            // The thread check runs before session is read or assigned, so the existing-session
            // test and the assignment both happen after it.
            openMeasurementController.threadChecker.checkThread();
            // A second call leaves the first session in place and starts nothing; its sessionData
            // is dropped.
            if (openMeasurementController.session != null) {
                HyprMXLog.logDebug("Existing Ad Session already exists.");
            } else {
                try {
                    JsAdSession adSession = new JsAdSession(openMeasurementController.partner, sessionData);
                    // The session is stored before start is called: if the constructor throws,
                    // session stays null, but if start throws, the stored session remains and
                    // later calls see an existing session.
                    openMeasurementController.session = adSession;
                    adSession.start(webView);
                } catch (JSONException e) {
                    // JSON failures are logged at debug level and swallowed, so the coroutine
                    // still completes with Unit.
                    HyprMXLog.logDebug("Error starting js om ad session - " + e.getLocalizedMessage());
                }
            }
        }
        return Unit.INSTANCE;
    }
}
