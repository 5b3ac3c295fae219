// Stand-in for Bigo Ads' InterstitialAd (not served): show() opens the ad, counts the impression
// and closes it.
package sg.bigo.ads.api;

public class InterstitialAd implements Ad {
    public interface Bid {
        double getPrice();
    }

    public final String slotId;
    private final double price;
    private AdInteractionListener listener;
    private boolean destroyed;

    public InterstitialAd(String slotId, double price) {
        this.slotId = slotId;
        this.price = price;
    }

    public Bid getBid() {
        return () -> price;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (destroyed) {
            listener.onAdError(new AdError(1002, "ad destroyed"));
            return;
        }
        listener.onAdOpened();
        listener.onAdImpression();
        listener.onAdClosed();
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public String toString() {
        return "InterstitialAd{" + slotId + ", " + price + "}";
    }
}
