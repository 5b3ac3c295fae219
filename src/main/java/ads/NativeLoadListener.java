/*
 * Receives Max native load results for one adapter and writes them into it: revenue, network,
 * loaded ad, view and the ready flag. Each result is also logged and passed to the load callback
 * bound at construction, which NativeRegistry supplies as a SequentialLoadCallback.
 */
package ads;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import app.oad.EventLogger;

/**
 * Bound to one adapter and to the callback of the load that set it on the loader.
 */
public class NativeLoadListener extends MaxNativeAdListener {

    public NativeLoadListener(NativeAdapter adapter, LoadCallback callback) {
        this.owner = adapter;
        this.callback = callback;
    }

    /**
     * Final, so the listener always writes to the adapter it was built for, even after the loader
     * is given a newer listener.
     */
    public final NativeAdapter owner;
    public final LoadCallback callback;

    @Override
    public void onNativeAdClicked(final MaxAd ad) {

        super.onNativeAdClicked(ad);
    }

    @Override
    public void onNativeAdExpired(final MaxAd ad) {

        super.onNativeAdExpired(ad);
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

        super.onNativeAdLoadFailed(adUnitId, error);

        EventLogger.logAdRevenue("adLoadFailed", 0, "", "Native", owner.adSource, error.getCode(), error.getMessage());

        // A failed load clears ready, so an ad loaded earlier is no longer reported as ready.
        owner.ready = false;
        if (callback != null) {
            callback.onLoadFinished(false);
        }
    }

    @Override
    public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {

        super.onNativeAdLoaded(nativeAdView, ad);

        // Revenue and network are set before the view check, so they change even when the load is
        // then counted as failed.
        owner.revenue = ad.getRevenue();
        owner.network = ad.getNetworkName();

        // The earlier ad is destroyed through the adapter's own loader, so only one loaded ad is
        // held at a time.
        final MaxAd previous = owner.loadedAd;
        if (previous != null) {
            // clean up the previously loaded ad
            owner.loader.destroy(previous);
        }

        owner.loadedAd = ad;

        // A load with no view counts as a failure: it is logged as adLoadFailed with code 0 and
        // ready is cleared, while loadedAd still holds the ad.
        if (nativeAdView != null) {
            EventLogger.logAdRevenue("adFill", ad.getRevenue(), ad.getNetworkName(), "Native", owner.adSource, 0, "");

            owner.ready = true;
            owner.adView = nativeAdView;
            if (callback != null) {
                callback.onLoadFinished(true);
            }
        } else {
            EventLogger.logAdRevenue("adLoadFailed", 0, "", "Native", owner.adSource, 0, "");

            owner.ready = false;
            if (callback != null) {
                callback.onLoadFinished(false);
            }
        }
    }
}
