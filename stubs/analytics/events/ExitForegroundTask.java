// Stand-in for the attribution SDK's exit-foreground step: the session is background
// and its timer stops.
package analytics.events;

public class ExitForegroundTask implements Runnable {
    public final SessionController session;
    public final long timeMillis;

    public ExitForegroundTask(SessionController session, long timeMillis) {
        this.session = session;
        this.timeMillis = timeMillis;
    }

    @Override
    public void run() {
        session.foreground = false;
        session.lastTransitionMillis = timeMillis;
        session.stopTimer();
    }
}
