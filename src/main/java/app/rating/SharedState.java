/*
 * Static holders shared across the package for an application context, a status string and a
 * single countdown timer.
 */
package app.rating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;

public class SharedState {
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext = null;
    public static String stateText;
    public static CountDownTimer timer = null;
}
