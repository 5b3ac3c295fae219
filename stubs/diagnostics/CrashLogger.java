// Stand-in for Firebase Crashlytics' Logger.
package diagnostics;

import android.util.Log;

public class CrashLogger {
    public static final CrashLogger shared = new CrashLogger();

    /**
     * Logs at every level here, unlike Crashlytics' Logger, which logs debug only when that level
     * is enabled.
     */
    public void debug(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message) {
        Log.w("FirebaseCrashlytics", message);
    }
}
