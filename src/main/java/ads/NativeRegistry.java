/*
 * Starts Max native loads for a list of ad keys, keeping one NativeAdapter per key in a static
 * map, and answers the caller at most once. The caller's callback sits in a one-element array
 * shared by every SequentialLoadCallback built in the call. Whichever load succeeds first, or an
 * already ready adapter, answers it and clears the slot. Per-key loading flags prevent a second
 * load while one is running.
 */
package ads;

import android.content.Context;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.oad.EventLogger;

public class NativeRegistry {

    public static Map<String, NativeAdapter> nativeAdapters = new HashMap<>();
    public static Map<String, Boolean> loadingFlags = new HashMap<>();

    public static void loadAds(Context context, List<String> adKeys, LoadCallback callback) {

        // The array is a shared, mutable slot; setting it to null stops later successes from
        // calling back again.
        var callbacks = new LoadCallback[]{callback};

        for (String adKey : adKeys) {
            // find existing native ad adapter
            var adapter = nativeAdapters.get(adKey);
            if (adapter == null) {
                adapter = new NativeAdapter();
                nativeAdapters.put(adKey, adapter);
            }

            // if ready, then don't load anymore..
            if (adapter.isReady()) {
                // Keys after a ready one are not loaded at all, and a callback already cleared by
                // an earlier success is not called twice.
                if (callbacks[0] != null) {
                    callbacks[0].onLoadFinished(true);
                    callbacks[0] = null;
                }

                return;

            }

            // If loading already in progress, continue
            Boolean isLoading = loadingFlags.get(adKey);
            if (isLoading != null && isLoading) {
                continue;
            }

            adapter.adSource = "oAd";

            var completionHandler = new SequentialLoadCallback(adKey, callbacks, 1);

            var sdk = AppLovinInitializer.sdk;
            // Without an SDK the key is skipped before its loading flag is set, so it can be
            // retried later; if no key loads, the callback is never called.
            if (sdk == null) {
                continue;
            }

            loadingFlags.put(adKey, true);

            // Create a new MaxNativeAdLoader object; each load gets a listener for its own caller
            if (adapter.loader == null) {
                // The loader is created once per adapter and then reused.
                adapter.loader = new MaxNativeAdLoader(adKey, sdk, context);
                // Paid revenue goes to the adapter, which logs it as Native.
                adapter.loader.setRevenueListener(adapter);
            }
            adapter.loader.setNativeAdListener(new NativeLoadListener(adapter, completionHandler));

            // Load the ad!
            adapter.loader.loadAd();

            EventLogger.logAdRevenue("adLoad", 0, "", "Native", adapter.adSource, 0, "");
        }
    }
}
