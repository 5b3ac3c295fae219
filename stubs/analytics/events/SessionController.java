// Stand-in for the attribution SDK's session controller: a repeating timer on the
// worker whose tick sends pending requests, running only while the app is in the foreground.
package analytics.events;

public class SessionController {
    public final ReconnectHandler reconnectHandler;
    public boolean proxyRegistered;
    public boolean running;
    public boolean foreground;
    public long lastTransitionMillis;
    public int ticks;
    private long periodMillis;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
            reconnectHandler.worker.getHandler().postDelayed(this, periodMillis);
        }
    };

    public SessionController(ReconnectHandler reconnectHandler) {
        this.reconnectHandler = reconnectHandler;
    }

    public void startTimer(long periodMillis) {
        this.periodMillis = periodMillis;
        stopTimer();
        reconnectHandler.worker.getHandler().postDelayed(tick, periodMillis);
    }

    public void stopTimer() {
        reconnectHandler.worker.getHandler().removeCallbacks(tick);
    }

    public void onTick() {
        ticks++;
        reconnectHandler.manager.flush();
    }
}
