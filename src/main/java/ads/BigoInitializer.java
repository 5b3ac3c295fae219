/*
 * Initializes the Bigo SDK with the given app id, turning on debug mode when the app is
 * debuggable, and notifies the listener when the SDK is ready.
 */
package ads;

import android.content.Context;

import app.oad.DebugChecker;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

public class BigoInitializer {

    public static void initialize(Context context, String appId, SdkInitListener listener) {
        // With a null or empty app id nothing happens, and the listener is never called.
        if (appId != null && !appId.isEmpty()) {
            if (!BigoAdSdk.isInitialized()) {

                AdConfig adConfig = new AdConfig.Builder()
                        .setAppId(appId)
                        .setDebug(DebugChecker.isDebuggable(context)).build();

                BigoAdSdk.initialize(context, adConfig, () -> {
                    listener.onSdkInitialized();
                });
            } else {
                listener.onSdkInitialized();
            }
        }
    }
}
