/*
 * Pairs an observable Boolean with the banner it describes, so code handling a change can reach
 * that BannerView through ad.
 */
package banner;

/**
 * Carries the BannerView alongside the Boolean handed to the superclass (whether the view is
 * attached to a window).
 */
public final class AttachedToWindowProperty extends delegates.ObservableProperty<Boolean> {
    public final BannerView ad;

    public AttachedToWindowProperty(Boolean initialValue, BannerView ad) {
        super(initialValue);
        this.ad = ad;
    }
}
