/*
 * Loads and shows one Bigo interstitial at a time and logs each stage of its life through
 * EventLogger. The adapter is its own load listener and, once show is called, its own interaction
 * listener, so Bigo callbacks land in its methods and are passed on to the load or show callback
 * stored by the base class. Readiness combines Bigo's own expiry with an optional age limit from
 * remote config, measured from the load time.
 */
package ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import logging.AppLog;
import app.oad.EventLogger;
import app.oad.RemoteConfigManager;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public class BigoInterstitialAdapter extends AdAdapter implements AdLoadListener, AdInteractionListener {

    public InterstitialAd interstitialAd;
    public long loadTimeMillis;

    @Override
    public boolean isReady() {
        // With no remote config the limit is 0, which turns off the age check.
        int expireInSec = RemoteConfigManager.remoteConfig != null ? RemoteConfigManager.remoteConfig.adExpireInSec : 0;

        // Example: with adExpireInSec 3600, an ad loaded 3,599,000 ms ago is still ready, and one
        // loaded 3,600,000 ms ago is not.
        return interstitialAd != null && !interstitialAd.isExpired() && (expireInSec == 0 || System.currentTimeMillis() - loadTimeMillis < expireInSec * 1000L);
    }

    @Override
    public void load(Activity activity, String adKey, LoadCallback callback) {
        super.load(activity, adKey, callback);
        network = "Bigo";

        // Without an initialized SDK the call returns silently, so the stored load callback is
        // never answered.
        if(!BigoAdSdk.isInitialized()) {
            return;
        }

        // The previous ad is destroyed before a new one is requested.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        InterstitialAdRequest adRequest = new InterstitialAdRequest.Builder()
                .withSlotId(adKey)
                .build();

        InterstitialAdLoader adLoader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(this)
                .build();
        adLoader.loadAd(adRequest);

        EventLogger.logAdRevenue("adLoad", 0, network, "Interstitial", adSource, 0, "");
    }

    @Override
    public void show(Activity activity, ShowCallback callback) {
        super.show(activity, callback);
        // Needs a non-null interstitialAd, so this must follow a successful load.
        interstitialAd.setAdInteractionListener(this);
        interstitialAd.show();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        if (showCallback != null) {
            showCallback.onShowFinished(true);
        }
    }

    @Override
    public void onAdError(@NonNull AdError adError) {
        // A show error answers the show callback with false, while onAdClosed answers true.
        EventLogger.logAdRevenue("adShowFailed", revenue, network, "Interstitial", adSource, adError.getCode(), adError.getMessage());
        if (showCallback != null) {
            showCallback.onShowFinished(false);
        }
    }

    @Override
    public void onAdImpression() {
        // Each impression logs both a show event and a revenue event, using the revenue set at
        // load.
        EventLogger.logAdRevenue("adShow", revenue, network, "Interstitial", adSource, 0, "");
        EventLogger.logAdRevenue("adRevenue", revenue, network, "Interstitial", adSource, 0, "");
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded(@NonNull Ad ad) {
        InterstitialAd bigoInterstitialAd = (InterstitialAd) ad;
        AppLog.info("onAdLoaded: interstitialAd: " + bigoInterstitialAd);
        // The bid price is divided by 1000, so a price of 2.5 gives a revenue of 0.0025; a missing
        // bid gives 0.
        revenue = bigoInterstitialAd.getBid() == null ? 0 : bigoInterstitialAd.getBid().getPrice()/1000.0;
        // Starts the age clock that isReady checks.
        loadTimeMillis  = System.currentTimeMillis();
        EventLogger.logAdRevenue("adFill", revenue, network, "Interstitial", adSource, 0, "");
        interstitialAd = bigoInterstitialAd;
        if (loadCallback != null) {
            loadCallback.onLoadFinished(true);
        }
    }

    @Override
    public void onError(@NonNull AdError adError) {
        AppLog.error("onAdLoadFailed adError: " + adError);
        EventLogger.logAdRevenue("adLoadFailed", 0, network, "Interstitial", adSource, adError.getCode(), adError.getMessage());
        if (loadCallback != null) {
            loadCallback.onLoadFinished(false);
        }
    }
}
