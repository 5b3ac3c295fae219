// Stand-in for the Bigo Ads SDK entry (not served): initialize records the config and answers the
// listener at once.
package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    public static AdConfig config;

    public static boolean isInitialized() {
        return config != null;
    }

    public static void initialize(Context context, AdConfig adConfig, InitListener listener) {
        config = adConfig;
        if (listener != null) {
            listener.onInitialized();
        }
    }
}
