/*
 * Returns the landscape constant only when the current configuration reports landscape; every
 * other value, including square or undefined, gives portrait. The configuration is read at call
 * time, so the result pins whatever way the device is held at that moment.
 */
package screen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration

/** The requested-orientation constant that pins an activity to the way it is turned now. */
object ScreenOrientation {
    @JvmStatic
    fun current(activity: Activity): Int =
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
}
