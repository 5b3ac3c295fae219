// Stand-in for Firebase Crashlytics' origin event logger.
package events;

import connector.AnalyticsLink;

public class AnalyticsEventLogger {
    /**
     * Keeps no link and has no logEvent, unlike Crashlytics' origin event logger.
     */
    public AnalyticsEventLogger(AnalyticsLink link) {
    }
}
