// Stand-in for the attribution SDK's base of the GDPR requests: a named request with
// its timestamp.
package analytics.events;

public abstract class GdprConsentBase extends NamedRequest implements RequestConfig {
    public final long timestamp;

    public GdprConsentBase(String eventName, long timestamp) {
        super(eventName);
        this.timestamp = timestamp;
    }
}
