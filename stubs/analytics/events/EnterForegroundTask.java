// Stand-in for the attribution SDK's enter-foreground step: the session is foreground
// and its timer runs again.
package analytics.events;

public class EnterForegroundTask implements Runnable {
    public final SessionController session;
    public final long timeMillis;

    public EnterForegroundTask(SessionController session, long timeMillis) {
        this.session = session;
        this.timeMillis = timeMillis;
    }

    @Override
    public void run() {
        session.foreground = true;
        session.lastTransitionMillis = timeMillis;
        if (session.running) {
            session.startTimer(session.reconnectHandler.config.sessionTimerMillis);
        }
    }
}
