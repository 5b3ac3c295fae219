/*
 * Holds one Max native ad slot: its loader, the latest loaded ad and view, and a ready flag that
 * NativeLoadListener sets. The adapter itself logs paid revenue.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import app.oad.EventLogger;

public class NativeAdapter extends AdAdapter implements MaxAdRevenueListener {
    /**
     * Readiness is only this flag, and no age limit is applied.
     */
    public boolean ready;

    public MaxNativeAdLoader loader;
    public MaxAd loadedAd;
    public MaxNativeAdView adView;

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        EventLogger.logAdRevenue("adRevenue", ad.getRevenue(), ad.getNetworkName(), "Native", adSource, 0, "");
    }
}
