/*
 * Immutable CatalogFrame holding the id, type, orientation and user agent given to its
 * constructor, each returned unchanged by the matching getter.
 */
package app.ad;

public final class CatalogFrameImpl implements CatalogFrame {
    public final String catalogId;

    public final String catalogType;

    /**
     * Stored as the int it was given; this class neither checks nor maps its value.
     */
    public final int allowedOrientation;

    public final String userAgent;

    public CatalogFrameImpl(String id, String type, String catalogFrameUrl, int allowedOrientation, String userAgent) {
        this.catalogId = id;
        this.catalogType = type;
        this.allowedOrientation = allowedOrientation;
        this.userAgent = userAgent;
    }

    @Override
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public final String getId() {
        return this.catalogId;
    }

    @Override
    public final String getType() {
        return this.catalogType;
    }

    @Override
    public final int getAllowedOrientation() {
        return this.allowedOrientation;
    }
}
