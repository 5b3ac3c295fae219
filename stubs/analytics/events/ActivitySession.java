// Stand-in for the attribution SDK's activity session: its key and the device
// identifiers it was given.
package analytics.events;

public class ActivitySession {
    public static ActivitySession instance;
    public static ActivitySession sharedSession;
    public final String sessionKey;
    public String androidId;
    public String advertisingId;

    public ActivitySession(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
