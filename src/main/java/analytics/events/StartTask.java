package analytics.events;

public class StartTask implements Runnable {

    public final SessionController store;
    public final long delayMillis;

    public StartTask(SessionController store, long delayMillis) {
        this.store = store;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // running is set before the timer starts, and the first tick runs at once rather than
        // after delayMillis.
        store.running = true;
        store.startTimer(delayMillis);
        store.onTick();
    }
}
