package analytics.events;

import java.util.Map;

public class StateUpdateCallback implements DataSource.DataSourceListener {

    public final StateStore store;

    public StateUpdateCallback(StateStore store) {
        this.store = store;
    }

    @Override
    public void onStarted() {
        // Starting clears suspended and tells every registered listener it is disconnected.
        store.suspended = false;

        // Notify disconnected
        for (Map.Entry<String, StateStore.Listener> entry : store.listeners.entrySet()) {
            entry.getValue().onDisconnected();
        }
    }

    @Override
    public void onResult(EventPayload result) {
        store.loaded = true;

        // store locally
        store.localSource.request(result, null);

        // equals decides the flag every listener receives; the comparison is against whatever
        // initialize or the previous result left in current.
        if(result.equals(store.current)) {
            // no change
            store.changed = false;
        } else {
            store.changed = true;
        }
        // current is replaced even when equal, so the next comparison uses the newest result.
        store.current = result;
        for (Map.Entry<String, StateStore.Listener> entry : store.listeners.entrySet()) {
            entry.getValue().onStateChanged(store.changed);
        }
    }
}
