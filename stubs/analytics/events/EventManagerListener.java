// Stand-in for the attribution SDK's event-manager state listener.
package analytics.events;

public class EventManagerListener implements StateStore.Listener {
    public final EventManager manager;

    public EventManagerListener(EventManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(boolean changed) {
        manager.connected = true;
        if (changed) {
            manager.stateChanges++;
        }
    }

    @Override
    public void onDisconnected() {
        manager.connected = false;
    }
}
