/*
 * CatalogFrame that forwards all four getters to the CatalogFrameImpl it wraps, so it reports the
 * same id, type, user agent and orientation.
 */
package app.ad;

public final class PreloadCatalogFrame implements CatalogFrame {
    /**
     * Set once in the constructor; every getter would throw NullPointerException if it were null.
     */
    public final CatalogFrame catalogFrame;

    public PreloadCatalogFrame(CatalogFrameImpl catalogFrame, String preloadPlayerUrl) {
        this.catalogFrame = catalogFrame;
    }

    @Override
    public final String getUserAgent() {
        return this.catalogFrame.getUserAgent();
    }

    @Override
    public final String getId() {
        return this.catalogFrame.getId();
    }

    @Override
    public final String getType() {
        return this.catalogFrame.getType();
    }

    @Override
    public final int getAllowedOrientation() {
        return this.catalogFrame.getAllowedOrientation();
    }
}
