/*
 * Keeps one Max interstitial adapter per ad unit id in static maps. It starts loads for ids that
 * are neither ready nor already loading, and shows the ready adapter with the highest weighted
 * revenue. A loading flag per id stops a second load from starting while one is in flight, and
 * MultiCallback builds the per-id completion callback. After a show, ShowCompletionHandler nulls
 * that key's adapter, so the next load creates a fresh one.
 */
package ads;

import android.app.Activity;

import com.lmkj.oad.sdk.A1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.rating.SharedState;
import callbacks.MultiCallback;
import logging.AppLog;
import app.oad.EventLogger;
import app.oad.RemoteConfigManager;

/**
 * Responsible for the complex flows related to Interstitial ads on Max
 */
public class InterstitialRegistry {

    public static Map<String, MaxInterstitialAdapter> maxAdapters = new HashMap<>();
    public static Map<String, AdAdapter> adapters = new HashMap<>();
    public static Map<String, Boolean> loading = new HashMap<>();

    /**
     * Null values are skipped because ShowCompletionHandler stores null for a key once its ad has
     * been shown.
     */
    public static boolean hasReadyAd() {
        for (Map.Entry<String, MaxInterstitialAdapter> entry : maxAdapters.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue().isReady()) {
                return true;
            }
        }

        return false;
    }

    public static void load(Activity activity, List<String> ids) {
        AppLog.info("loadIAd ids: " + ids);

        for (String id : ids) {
            var adapter = maxAdapters.get(id);
            if (adapter == null) {
                adapter = new MaxInterstitialAdapter();
                maxAdapters.put(id, adapter);
            }

            // The first ready adapter ends the whole loop, so ids after it are not loaded in this
            // call.
            if (adapter.isReady()) {
                return;
            }

            Boolean isLoading = loading.get(id);
            if (isLoading != null && isLoading) {
                continue;
            }

            loading.put(id, true);

            adapter.adSource = "iAd";
            adapter.load(activity, id, new MultiCallback(id,12));
        }
    }

    public static void show(Activity activity, ShowCallback callback) {
        EventLogger.logAdRevenue("adRequest", 0, "", "Interstitial", "iAd", 0, "");
        String bestKey = null;
        MaxInterstitialAdapter best = null;
        // bestRev starts at 0, but the best == null check lets the first ready adapter win even
        // when its revenue is 0.
        double bestRev = 0;

        for (var entry : maxAdapters.entrySet()) {
            var key = entry.getKey();
            var adapter = entry.getValue();
            if (adapter != null && adapter.isReady()) {
                // Facebook revenue is weighted by the remote discount factor
                double discount = RemoteConfigManager.remoteConfig != null && "Facebook".equals(adapter.network) ? RemoteConfigManager.remoteConfig.fbAdRevenueDiscount : 1;
                // Example: a Facebook ad with revenue 0.02 and a discount of 0.5 ranks as 0.01, so
                // it loses to another network's 0.015.
                double rev = adapter.revenue * discount;
                // On a tie the earlier entry in HashMap iteration order is kept, and that order is
                // not insertion order.
                if (best == null || rev > bestRev) {
                    best = adapter;
                    bestRev = rev;
                    bestKey = key;
                }
            }
        }

        if (best != null) {
            // The handler carries the key, so the finished adapter is removed from maxAdapters
            // afterwards.
            best.showCallback = new ShowCompletionHandler(callback, bestKey, 1);

            // The adapter's own show is bypassed, so the revenue listener is set here just as show
            // would set it.
            best.interstitialAd.setRevenueListener(best);
            best.interstitialAd.showAd();
        } else {
            // With no ready ad, the failure is logged as noCache, the caller is told at once, and
            // a fallback is requested.
            EventLogger.logAdRevenue("adShowFailed", 0, "", "Interstitial", "iAd", 0, "noCache");
            callback.onShowFinished(false);
            A1.requestFallback(SharedState.appContext, true, false);
        }
    }
}
