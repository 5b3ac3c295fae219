/*
 * Receives banner lifecycle events; each callback gets the BannerView concerned, and load failure
 * also carries a BannerError.
 */
package banner;

import app.core.BannerError;

public interface BannerAdListener {
    void onAdLoaded(BannerView ad);
    void onAdFailedToLoad(BannerView ad, BannerError error);
    void onAdOpened(BannerView ad);
    void onAdClosed(BannerView ad);
    void onAdLeftApplication(BannerView ad);
    void onAdClicked(BannerView ad);
}
