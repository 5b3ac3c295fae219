// Stand-in for Firebase Crashlytics' deferred analytics proxy.
package analytics;

import java.util.ArrayList;
import java.util.List;

import events.EventReceiver;
import events.TimedEventLogger;
import handlers.EventHandler;

public class AnalyticsProxy {
    public final List<EventHandler> handlers = new ArrayList<>();
    public EventReceiver receiver;
    public TimedEventLogger logger;
}
