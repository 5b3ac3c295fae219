// Stand-in for Firebase Crashlytics' breadcrumb receiver.
package events;

import java.util.ArrayList;
import java.util.List;

import handlers.EventHandler;

public class EventReceiver {
    public final List<EventHandler> handlers = new ArrayList<>();

    public void register(EventHandler handler) {
        handlers.add(handler);
    }
}
