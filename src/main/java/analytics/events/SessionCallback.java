package analytics.events;

// Removes the session's listener from the store and, on a state change,
// copies the store's current identifiers into the session.
public final class SessionCallback implements EventStore2.Listener {
    public final ActivitySession state;

    public SessionCallback(ActivitySession assetObj) {
        state = assetObj;
    }

    @Override
    public void onStateChanged(boolean connected) {
        EventStore2 appsFlyerManager = EventStore2.instance;
        String identifier = state.sessionKey;
        // Only this callback's own session key is removed; the connected flag is ignored.
        appsFlyerManager.listeners.remove(identifier);
        ActivitySession appSession = state;
        appSession.androidId = EventStore2.instance.current.getAndroidId();
        appSession.advertisingId = EventStore2.instance.current.getAdvertisingId();
    }

    @Override
    public void onDisconnected() {
        EventStore2 appsFlyerManager = EventStore2.instance;
        // Removes the shared session's key, which may differ from this callback's session.
        String identifier = ActivitySession.sharedSession.sessionKey;
        appsFlyerManager.listeners.remove(identifier);
    }
}
