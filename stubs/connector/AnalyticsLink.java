// Stand-in for Firebase's AnalyticsConnector.
package connector;

import analytics.AnalyticsListener;

public interface AnalyticsLink {
    interface Handle {
    }

    Handle registerListener(String origin, AnalyticsListener listener);
}
