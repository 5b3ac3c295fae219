/*
 * Adapts many unrelated callback interfaces onto one class: each instance wraps a single target
 * object and an integer kind, and every callback method casts the target to the type it expects
 * and acts on it or forwards to it. The casts are unchecked, so an instance must only be
 * registered for the callback that matches its target's type; any other call throws
 * ClassCastException. The kind matters only in onComplete and then(Object); every other method
 * ignores it.
 */
package callbacks;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import analytics.AnalyticsListener;
import analytics.AnalyticsProxy;

import app.callback.CallbackResult;
import app.callback.Callbacks;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.lmkj.oad.sdk.service.OService;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import config.RemoteConfigClient;

import configdata.ConfigSnapshot;

import connector.AnalyticsLink;

import diagnostics.CrashLogger;

import events.AnalyticsEventLogger;
import events.EventReceiver;
import events.TimedEventLogger;

import handlers.EventHandler;

import installations.AuthToken;

import logging.AppLog;

import java.net.HttpURLConnection;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ads.InterstitialRegistry;
import ads.LoadCallback;
import ads.SdkInitListener;

import messaging.IntentCompleter;

import tasks.ActivateContinuation;
import tasks.SyncWork;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

public final class MultiCallback implements InputConnectionCompat.OnCommitContentListener, com.applovin.exoplayer2.c.i_2.a_2,
        com.applovin.exoplayer2.m.m_2.b_2.a_2, c3.b_2.a_2, Callbacks.ResultListener, Continuation,
        OnCompleteListener, SuccessContinuation, LoadCallback, AppLovinSdk.SdkInitializationListener,
        ActivityResultCallback, WebViewCompat.WebMessageListener {
    /**
     * Branch selector: 8 picks the Intent branch of onComplete and 10 the remote-config branch of
     * then(Object).
     */
    public final int kind;
    /**
     * The object each callback acts on; its runtime type decides which interface methods can be
     * invoked without a ClassCastException.
     */
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The result object is ignored; the target must be an Activity, which is handed to OService
     * whenever a result arrives.
     */
    @Override
    public final void onActivityResult(Object o) {
        OService.startAfterActivityResult((Activity) this.target);
    }

    @Override
    public final void onLoadFinished(boolean isLoaded) {
        // Marks the target key as no longer loading, whatever isLoaded is.
        InterstitialRegistry.loading.put((String) this.target, false);
    }

    /**
     * Turns content committed by an input method into a ContentInfoCompat and offers it to the
     * target View, returning true only when the view consumed all of it.
     */
    @Override
    public final boolean onCommitContent(InputContentInfoCompat content, int flags, Bundle bundle) {
        View view = (View) this.target;
        // Read permission is requested only on API 25 and up and only when the IME set the grant
        // flag; if the request throws, the content is refused with false instead of being
        // delivered without access.
        if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                content.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) content.unwrap();
            // The caller's Bundle is copied rather than modified, and a fresh one is made when
            // none was passed, before the platform InputContentInfo is stored in it.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clipData = new ClipData(content.getDescription(),
                new ClipData.Item(content.getContentUri()));
        // The builder picks the platform or compat form itself.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns the part the view did not consume, so null means
        // everything was taken.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * Registers a listener on the analytics link under the "clx" origin, falling back to "crash",
     * and on success gives the listener and the proxy the same receiver and timed logger built
     * around the link's event logger.
     */
    @Override
    public final void onResult(CallbackResult callbackResult) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        Objects.requireNonNull(proxy);
        CrashLogger logger = CrashLogger.shared;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsLink link = (AnalyticsLink) callbackResult.get();
        AnalyticsEventLogger eventLogger = new AnalyticsEventLogger(link);
        AnalyticsListener handler = new AnalyticsListener();
        AnalyticsLink.Handle handle = link.registerListener("clx", handler);
        // A null handle means the "clx" registration was refused; the "crash" retry logs a warning
        // only when it succeeds.
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = link.registerListener("crash", handler);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.");
            EventReceiver receiver = new EventReceiver();
            TimedEventLogger timedLogger = new TimedEventLogger(eventLogger, 500, TimeUnit.MILLISECONDS);
            // Locking the proxy makes copying its handlers into the receiver and the four field
            // writes one step for any other code that synchronizes on the proxy.
            synchronized (proxy) {
                for (EventHandler eventHandler : proxy.handlers) {
                    receiver.register(eventHandler);
                }
                handler.receiver = receiver;
                handler.logger = timedLogger;
                proxy.receiver = receiver;
                proxy.logger = timedLogger;
            }
            return;
        }
        // Reached only when both registrations returned null; the proxy's receiver and logger are
        // left as they were.
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.");
    }

    /**
     * The task's outcome is ignored. Kind 8 treats the target as an Intent; every other kind
     * treats it as a ScheduledFuture and cancels it without interrupting a run already in
     * progress.
     */
    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 8:
                IntentCompleter.complete((Intent) this.target);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    /**
     * The target may be null, in which case only the log line is written; the configuration is not
     * passed on.
     */
    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        SdkInitListener sdkInitListener = (SdkInitListener) this.target;
        AppLog.info("onSdkInitialized");
        if (sdkInitListener != null) {
            sdkInitListener.onSdkInitialized();
        }
    }

    /**
     * Copies a finished task's outcome into the target TaskCompletionSource. The try variants
     * leave an already completed source unchanged, and a task that failed without an exception,
     * such as a cancelled one, sets nothing. Always returns null.
     */
    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.trySetException(task.getException());
        }
        return null;
    }

    /**
     * Kind 10 ignores the incoming result and chains activation of the config stores; any other
     * kind expects an AuthToken and an HttpURLConnection target, sets the auth header and returns
     * an already completed task with a null result.
     */
    @Override
    public final Task then(Object result) {
        switch (this.kind) {
            case 10: {
                RemoteConfigClient client = (RemoteConfigClient) this.target;
                Task<ConfigSnapshot> primaryTask = client.primaryStore.get();
                Task<ConfigSnapshot> secondaryTask = client.secondaryStore.get();
                // whenAllComplete succeeds even if one store read fails, so ActivateContinuation
                // gets both original tasks and checks them itself on the client's executor.
                return Tasks.whenAllComplete(primaryTask, secondaryTask).continueWithTask(client.executor,
                        new ActivateContinuation(client, primaryTask, secondaryTask));
            }
            default: {
                HttpURLConnection httpURLConnection = (HttpURLConnection) this.target;
                AuthToken token = (AuthToken) result;
                httpURLConnection.setRequestProperty("X-Goog-Firebase-Installations-Auth", token.getToken());
                return Tasks.forResult(null);
            }
        }
    }

    @Override
    public final void onPostMessage(WebView webView, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        ((WebViewBridgeInterface) this.target).onHandleInvocation(webView, message, sourceOrigin, isMainFrame, replyProxy);
    }

    @Override
    public final Object execute() {
        return ((SyncWork) this.target).run();
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        com.applovin.exoplayer2.m.m_2.a((com.applovin.exoplayer2.m.m_2) this.target, display);
    }

    @Override
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 outputBuffer) {
        ((com.applovin.exoplayer2.i.d_2) this.target).a((com.applovin.exoplayer2.i.k_2) outputBuffer);
    }
}
