// Stand-in for Firebase Crashlytics' CrashlyticsReportWithSessionId.
package v4;

import java.io.File;

public abstract class b0_2 {
    public abstract File b();

    public abstract String c();
}
