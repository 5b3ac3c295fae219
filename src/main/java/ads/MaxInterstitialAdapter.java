/*
 * Loads and shows an AppLovin Max interstitial for one ad unit. It acts as its own ad and revenue
 * listener, so Max callbacks go straight to the stored load and show callbacks. When a load fills,
 * it records the winning network and revenue, which InterstitialRegistry uses to rank adapters,
 * along with the load time used for the remote-config age limit. Every stage is logged through
 * EventLogger: load, fill, display, failure and paid revenue.
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import logging.AppLog;
import app.oad.EventLogger;
import app.oad.RemoteConfigManager;

public class MaxInterstitialAdapter extends AdAdapter implements MaxAdListener, MaxAdRevenueListener {

    public MaxInterstitialAd interstitialAd;
    public long loadTimeMillis;

    @Override
    public boolean isReady() {
        int expireInSec = RemoteConfigManager.remoteConfig != null ? RemoteConfigManager.remoteConfig.adExpireInSec : 0;
        // Max's own readiness is required. A positive adExpireInSec also caps the ad's age, while
        // 0 or a missing config means no age limit.
        return interstitialAd != null && interstitialAd.isReady() && (expireInSec == 0 || System.currentTimeMillis() - loadTimeMillis < expireInSec * 1000L);
    }

    @Override
    public void load(Activity activity, String adKey, LoadCallback callback) {
        super.load(activity, adKey, callback);

        AppLovinSdk sdk = AppLovinInitializer.sdk;
        // Until AppLovinInitializer has created the SDK, load returns early and its callback is
        // never answered.
        if (sdk == null) {
            return;
        }

        // A new MaxInterstitialAd is built for every load, so the old one is destroyed first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        interstitialAd = new MaxInterstitialAd(adKey, sdk, activity);
        interstitialAd.setExtraParameter("container_view_ads", "true");
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

        // The network is not known until fill, so an empty network name is logged here.
        EventLogger.logAdRevenue("adLoad", 0, "", "Interstitial", adSource, 0, "");
    }

    @Override
    public void show(Activity activity, ShowCallback callback) {
        super.show(activity, callback);
        // The revenue listener is set only at show time, here or in InterstitialRegistry.show, so
        // onAdRevenuePaid fires only for ads shown through one of those two paths.
        interstitialAd.setRevenueListener(this);
        interstitialAd.showAd();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Uses the mediated network's error message and falls back to Max's own message when that
        // is null.
        EventLogger.logAdRevenue("adShowFailed", ad.getRevenue(), ad.getNetworkName(), "Interstitial", adSource, error.getMediatedNetworkErrorCode(), error.getMediatedNetworkErrorMessage() == null ? error.getMessage() : error.getMediatedNetworkErrorMessage());

        if (showCallback != null) {
            showCallback.onShowFinished(false);
        }
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        EventLogger.logAdRevenue("adShow", ad.getRevenue(), ad.getNetworkName(), "Interstitial", adSource, 0, "");
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Hiding the ad reports success, while a display failure reports false.
        if (showCallback != null) {
            showCallback.onShowFinished(true);
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {

        AppLog.error("onAdLoadFailed adUnitId: " + adUnitId + ", maxError: " + error);

        EventLogger.logAdRevenue("adLoadFailed", 0, "", "Interstitial", adSource, error.getMediatedNetworkErrorCode(), error.getMediatedNetworkErrorMessage() == null ? error.getMessage() : error.getMediatedNetworkErrorMessage());

        if (loadCallback != null) {
            loadCallback.onLoadFinished(false);
        }
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        AppLog.info("onAdLoaded: maxAd: " + ad);

        EventLogger.logAdRevenue("adFill", ad.getRevenue(), ad.getNetworkName(), "Interstitial", adSource, 0, "");

        // These values are kept so InterstitialRegistry can compare adapters; a Facebook network
        // is discounted there.
        revenue = ad.getRevenue();
        network = ad.getNetworkName();

        // Example: with adExpireInSec 60, isReady turns false 60,000 ms after this time.
        loadTimeMillis = System.currentTimeMillis();
        if (loadCallback != null) {
            loadCallback.onLoadFinished(true);
        }
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        EventLogger.logAdRevenue("adRevenue", ad.getRevenue(), ad.getNetworkName(), "Interstitial", adSource, 0, "");
    }
}
