/*
 * Reports whether the app is debuggable by testing the FLAG_DEBUGGABLE bit of its application
 * flags.
 */
package app.oad;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugChecker {
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
