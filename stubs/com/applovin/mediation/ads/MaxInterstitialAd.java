// Stand-in for AppLovin MAX's MaxInterstitialAd (not served). loadAd leaves the request open; the
// ad network's answer is what a caller gives fill() or fail(). showAd shows the filled ad, which
// is then closed (displayed, revenue paid, hidden) and used up.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxInterstitialAd {
    public final String adUnitId;
    public final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean loading;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Unlike MAX, nothing is requested, and the load ends only when fill or fail is called.
     */
    public void loadAd() {
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The network fills the open request with an ad of this revenue. */
    public void fill(double revenue, String networkName) {
        loading = false;
        ad = new MaxAd(adUnitId, revenue, networkName);
        listener.onAdLoaded(ad);
    }

    /** The network answers the open request with an error. */
    public void fail(int code, String message) {
        loading = false;
        listener.onAdLoadFailed(adUnitId, new MaxError(code, message));
    }

    public boolean isReady() {
        return ad != null;
    }

    /**
     * Displayed, revenue paid and hidden all fire synchronously inside this call, while in MAX
     * hidden comes only once the user closes the ad.
     */
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        if (shown == null) {
            listener.onAdDisplayFailed(new MaxAd(adUnitId, 0, ""), new MaxError(-23, "Ad not ready"));
            return;
        }
        listener.onAdDisplayed(shown);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(shown);
        }
        listener.onAdHidden(shown);
    }

    public void destroy() {
        ad = null;
        loading = false;
    }
}
