package banner;

/**
 * Carries the BannerView alongside the Boolean handed to the superclass.
 */
public final class AdLoadResult extends delegates.ObservableProperty<Boolean> {
    public final BannerView ad;

    public AdLoadResult(Boolean initialValue, BannerView ad) {
        super(initialValue);
        this.ad = ad;
    }
}
