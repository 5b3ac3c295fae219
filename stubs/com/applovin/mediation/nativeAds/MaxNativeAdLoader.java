// Stand-in for AppLovin MAX's MaxNativeAdLoader (not served). loadAd leaves the request open; the
// network's answer is what a caller gives fill() (an ad with a view, or without one) or fail().
// Revenue comes with an impression, which this stand-in never makes.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    public final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private boolean loading;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so no revenue callback ever fires, unlike MAX.
     */
    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void loadAd() {
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public void fill(double revenue, String networkName, boolean withView) {
        loading = false;
        listener.onNativeAdLoaded(withView ? new MaxNativeAdView(context) : null, new MaxAd(adUnitId, revenue, networkName));
    }

    public void fail(int code, String message) {
        loading = false;
        listener.onNativeAdLoadFailed(adUnitId, new MaxError(code, message));
    }

    /**
     * Does nothing, while MAX releases the given native ad's resources here.
     */
    public void destroy(MaxAd ad) {
    }
}
