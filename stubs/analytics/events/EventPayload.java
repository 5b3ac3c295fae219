// Stand-in for the attribution SDK's device state: the identifiers its state store keeps.
package analytics.events;

import java.util.Objects;

public class EventPayload {
    public String androidId;
    public String advertisingId;

    public String getAndroidId() {
        return androidId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EventPayload && Objects.equals(androidId, ((EventPayload) other).androidId)
                && Objects.equals(advertisingId, ((EventPayload) other).advertisingId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(androidId, advertisingId);
    }
}
