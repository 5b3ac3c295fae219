package app.dialog;

import android.webkit.WebView;

import androidx.appcompat.widget.p_2;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import org.json.JSONException;

import app.logging.Logger;
import app.lorvitor.LorviTorController;
import app.lorvitor.LorviTorHost;
import base.Unit;
import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.BlockFunction;
import intrinsics.Intrinsics;
import omsession.JsAdSession;
import suspendimpl.DebugMetadata;
import coroutines.SuspendLambda;

/**
 * Starts at most one measurement ad session per LorviTorController. While one exists, later
 * calls only log.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$startOMSession$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class StartOmSessionContinuation extends SuspendLambda implements BlockFunction {
    public final HyprMXBaseViewController controller;
    public final String sessionData;

    public StartOmSessionContinuation(HyprMXBaseViewController hyprMXBaseViewController, String str,
                                      Continuation<? super StartOmSessionContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
        this.sessionData = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StartOmSessionContinuation(this.controller, this.sessionData, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartOmSessionContinuation) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p_2.x(obj);
        Logger.debug("startOMSession");
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        LorviTorHost lorviTorHost = hyprMXBaseViewController.g;
        // Without a host nothing happens and no error is raised.
        if (lorviTorHost != null) {
            String sessionData = this.sessionData;
            WebView webView = hyprMXBaseViewController.u.getWebView();
            LorviTorController lorviTorController =
                    (LorviTorController) lorviTorHost;
            Intrinsics.checkNotNullParameter(sessionData, "sessionData");
            Intrinsics.checkNotNullParameter(webView, "webView");
            // The thread check comes before session is read, so the test and the assignment below
            // run under it.
            lorviTorController.threadChecker.check();
            if (lorviTorController.session != null) {
                Logger.debug("Existing Ad Session already exists.");
            } else {
                try {
                    JsAdSession adSession = new JsAdSession(lorviTorController.partner, sessionData);
                    // Stored before start(), so a failure inside start still leaves session set
                    // and blocks later attempts.
                    lorviTorController.session = adSession;
                    adSession.start(webView);
                } catch (JSONException e) {
                    Logger.debug("Error starting js om ad session - " + e.getLocalizedMessage());
                }
            }
        }
        return Unit.INSTANCE;
    }
}
