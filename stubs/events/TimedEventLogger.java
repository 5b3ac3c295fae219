// Stand-in for Firebase Crashlytics' blocking event logger.
package events;

import java.util.concurrent.TimeUnit;

public class TimedEventLogger {
    /**
     * Keeps none of its arguments, unlike Crashlytics' blocking event logger.
     */
    public TimedEventLogger(AnalyticsEventLogger logger, int timeout, TimeUnit unit) {
    }
}
