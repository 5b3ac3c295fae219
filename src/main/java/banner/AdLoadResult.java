package banner;

/**
 * Carries the BannerView alongside the Boolean handed to the superclass.
 */
public final class AdLoadResult extends j9.b_2<Boolean> {
    public final BannerView ad;

    public AdLoadResult(Boolean initialValue, BannerView ad) {
        super(initialValue);
        this.ad = ad;
    }
}
