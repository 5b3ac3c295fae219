/*
 * Starts the AppLovin SDK and keeps the instance in a static field, which the Max adapters and the
 * native registry read before loading.
 */
package ads;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import callbacks.MultiCallback;

public class AppLovinInitializer {

    public static AppLovinSdk sdk;

    public static void initialize(Context context, String sdkKey, SdkInitListener listener) {
        // An SDK that is already initialized answers the listener at once instead of initializing
        // again.
        if (sdk != null && sdk.isInitialized()) {
            listener.onSdkInitialized();
        } else {
            var settings = new AppLovinSdkSettings(context);
            sdk = AppLovinSdk.getInstance(sdkKey, settings, context);
            sdk.setMediationProvider("max");
            sdk.initializeSdk(new MultiCallback(listener, 13));
        }
    }
}
