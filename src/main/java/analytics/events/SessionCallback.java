package analytics.events;

// Removes the session's listener from the store and, on a state change,
// copies the store's current identifiers into the session.
public final class SessionCallback implements StateStore.Listener {
    public final ActivitySession session;

    public SessionCallback(ActivitySession activitySession) {
        session = activitySession;
    }

    @Override
    public void onStateChanged(boolean connected) {
        StateStore store = StateStore.instance;
        String identifier = session.sessionKey;
        // Only this callback's own session key is removed; the connected flag is ignored.
        store.listeners.remove(identifier);
        session.androidId = StateStore.instance.current.getAndroidId();
        session.advertisingId = StateStore.instance.current.getAdvertisingId();
    }

    @Override
    public void onDisconnected() {
        StateStore store = StateStore.instance;
        // Removes the shared session's key, which may differ from this callback's session.
        String identifier = ActivitySession.sharedSession.sessionKey;
        store.listeners.remove(identifier);
    }
}
