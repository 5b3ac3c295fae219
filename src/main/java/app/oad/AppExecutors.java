/*
 * Shares one Handler bound to the main looper, for posting work to the UI thread.
 */
package app.oad;

import android.os.Handler;
import android.os.Looper;

public class AppExecutors {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
