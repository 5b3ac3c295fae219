/*
 * Thin static wrapper over android.util.Log that gives every message the same tag. info and error
 * map to Log.i and Log.e.
 */
package logging;

import android.util.Log;

/**
 * The ad orchestration's logger (tag "OAd").
 */
public class AppLog {
    public static final String TAG = "OAd";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
