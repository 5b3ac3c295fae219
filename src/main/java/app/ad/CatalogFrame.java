/*
 * Serializable view of a catalog frame's id, type, user agent and orientation.
 */
package app.ad;

import java.io.Serializable;

public interface CatalogFrame extends Serializable {
    String getUserAgent();

    String getId();

    String getType();

    int getAllowedOrientation();
}
