/*
 * Serializable type built from an ad id, an event id and a request id.
 */
package app.ad;

import java.io.Serializable;

public final class SerializableAdInfo implements Serializable {

    public SerializableAdInfo(String adId, String eventId, String requestId) {
    }
}
