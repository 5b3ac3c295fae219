// Stand-in for Firebase Crashlytics' analytics-connector listener.
package analytics;

import events.EventReceiver;
import events.TimedEventLogger;

public class AnalyticsListener {
    public EventReceiver receiver;
    public TimedEventLogger logger;
}
