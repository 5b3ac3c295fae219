// Stand-in for the attribution SDK's session work on pause: the session takes the
// state store's identifiers, now if they are loaded, else when they arrive (SessionCallback).
package analytics.events;

public class EventWorker implements Runnable {
    public final ActivitySession session;

    public EventWorker(ActivitySession session) {
        this.session = session;
    }

    @Override
    public void run() {
        StateStore store = StateStore.instance;
        if (store == null) {
            return;
        }
        SessionCallback callback = new SessionCallback(session);
        synchronized (store) {
            store.listeners.put(session.sessionKey, callback);
            if (store.loaded) {
                callback.onStateChanged(store.changed);
            }
        }
    }
}
