/*
 * Runs a batch of startup work when the main message queue goes idle: it adds a process lifecycle
 * observer, subscribes to a Firebase Messaging topic unless messages are being received, registers
 * a screen-state receiver, calls OService.startIfPermitted, registers a network callback and
 * installs a new default uncaught exception handler. Static flags keep the receiver and network
 * callback from being registered twice. Returning false drops the handler from the queue after one
 * run.
 */
package app.rating;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.MessageQueue;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.exoplayer2.a.q_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lmkj.oad.sdk.service.OFirebaseMessagingService;
import com.lmkj.oad.sdk.service.OService;
import com.lmkj.oad.sdk.utils.LifecycleUtils;

import logging.AppLog;
import app.oad.FeatureFlags;
import app.oad.NetworkLossCallback;
import app.oad.SafeExceptionHandler;

public final class StartupIdleHandler implements MessageQueue.IdleHandler {
    public final Context context;

    public StartupIdleHandler(Context context) {
        this.context = context;
    }

    @Override
    public final boolean queueIdle() {
        LifecycleUtils utils = new LifecycleUtils();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(utils);

        if (!OFirebaseMessagingService.receiving) {
            long firstInstallTime;
            try {
                Context context = this.context;
                firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // If the package lookup fails, install time 0 gives index 0 and topic all0.
                firstInstallTime = 0L;
            }

            // The topic suffix is derived from the last digit of the install time
            long topicIndex = firstInstallTime % 10;
            AppLog.info("subscribeToTopic index: " + topicIndex);
            FirebaseMessaging instance;
            synchronized(FirebaseMessaging.class) {
                instance = FirebaseMessaging.getInstance(appcore.DefaultApp.get());
            }

            // The index is 0 to 9, spreading installs over ten topics; an install time ending in 7
            // gives topic all7.
            String topic = "all" + topicIndex;
            // TopicSubscription.LOG_RESULT is called when the task completes, whether it succeeded
            // or failed.
            instance.i.onSuccessTask(new q_2(topic, 9)).addOnCompleteListener(TopicSubscription.LOG_RESULT);
        }

        if (!screen.ScreenStateReceiver.registered) {
            // The flag is set before registering, so a later run will not add a second receiver.
            screen.ScreenStateReceiver.registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.USER_PRESENT");
            this.context.registerReceiver(new screen.ScreenStateReceiver(), filter);
        }

        OService.startIfPermitted(this.context);
        if (!FeatureFlags.enabled) {
            FeatureFlags.enabled = true;
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            NetworkLossCallback callback = new NetworkLossCallback();
            // On Android O and later the default-network callback is used; older versions register
            // with a NetworkRequest built with no extra settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                connectivityManager.registerDefaultNetworkCallback(callback);
            } else {
                NetworkRequest request = new NetworkRequest.Builder().build();
                connectivityManager.registerNetworkCallback(request, callback);
            }
        }

        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The existing default handler is passed to the new one rather than discarded.
        Thread.setDefaultUncaughtExceptionHandler(new SafeExceptionHandler(defaultHandler));
        // False tells MessageQueue to remove this IdleHandler, so the work runs once for each time
        // it is added.
        return false;
    }
}
