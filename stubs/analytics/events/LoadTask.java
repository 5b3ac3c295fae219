// Stand-in for the attribution SDK's event-manager start: marks the manager ready once
// its persisted events are in.
package analytics.events;

public class LoadTask implements Runnable {
    public final EventManager manager;

    public LoadTask(EventManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        EventManager.log.debug("loaded " + manager.events.size() + " events");
        manager.ready = true;
    }
}
