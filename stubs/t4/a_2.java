// Stand-in for Firebase Crashlytics' AnalyticsEventLogger.
package t4;

import android.os.Bundle;

public interface a_2 {
    void a(String name, Bundle params);
}
