/*
 * Turns remote ad config JSON into a RemoteAdConfig and uses it to start the ad SDKs. On its first
 * call, initAdTools seeds the static config from the text saved in Prefs. It then starts a fetch
 * whose completion w_2 handles, and acts at once on whatever config it holds, which may be the
 * saved one.
 */
package app.oad;

import android.content.Context;

import com.applovin.exoplayer2.a.u_2;
import com.applovin.exoplayer2.a.w_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ads.AppLovinInitializer;
import ads.InterstitialRegistry;
import ads.analytics.RemoteAdConfig;
import logging.AppLog;
import v5.e_2;

/**
 * Holds the ad settings from the remote config value "remote_config" (cached in Prefs) and starts
 * the ad SDKs from them.
 */
public class RemoteConfigManager {
    public static RemoteAdConfig remoteConfig;
    public static e_2 remoteConfigClient = e_2.getInstance();

    /**
     * Null when the text is not a JSON object.
     */
    public static RemoteAdConfig parseRemoteConfig(String json) {
        try {
            JSONObject object = new JSONObject(json);
            RemoteAdConfig config = new RemoteAdConfig();
            config.adKey = object.optString("adKey", null);
            config.nativeAdKey = object.optString("nativeAdKey", null);
            config.bigoAppId = object.optString("bigoAppId", null);
            config.adUnitId = object.optString("adUnitId", null);
            // Absent strings stay null, a missing expiry becomes 0 and a missing revenue discount
            // becomes 1. A missing unit array leaves interstitialAdUnits as the new config left
            // it.
            config.adExpireInSec = object.optInt("adExpireInSec", 0);
            config.fbAdRevenueDiscount = object.optDouble("fbAdRevenueDiscount", 1);
            JSONArray units = object.optJSONArray("interstitialAdUnits");
            if (units != null) {
                config.interstitialAdUnits = new ArrayList<>();
                for (int i = 0; i < units.length(); i++) {
                    config.interstitialAdUnits.add(units.getString(i));
                }
            }
            return config;
        } catch (JSONException e) {
            AppLog.error("parseRemoteConfig: " + e);
            // Malformed text is logged and gives null, which initAdTools treats the same as having
            // no config.
            return null;
        }
    }

    /**
     * Runs on every heartbeat tick: fetches the remote config (w_2 applies it when it changed),
     * then, with an SDK key, asks for interstitials while none is ready and preloads the native ad.
     */
    public static void initAdTools(Context context) {
        String cachedConfig = Prefs.INSTANCE.getString("remote_config", "");
        // The saved text is parsed only while nothing is held yet; with no text saved, parsing is
        // skipped.
        if (remoteConfig == null && !cachedConfig.isEmpty()) {
            remoteConfig = parseRemoteConfig(cachedConfig);
        }
        // The fetch is asynchronous, so the code below uses the config held before it completes;
        // w_2 receives the saved text and the context for when it finishes.
        remoteConfigClient.fetchAndActivate().addOnCompleteListener(new w_2(cachedConfig, context));

        RemoteAdConfig config = remoteConfig;
        if (config == null || config.adKey == null) {
            return;
        }
        if (!InterstitialRegistry.hasReadyAd()) {
            AppLovinInitializer.initialize(context, config.adKey, FallbackStarter.INTERSTITIALS);
        }
        if (config.nativeAdKey != null) {
            AppLovinInitializer.initialize(context, config.adKey, new u_2(context, config, 0));
        }
    }
}
