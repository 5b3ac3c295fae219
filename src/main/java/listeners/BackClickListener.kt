/*
 * Finishes the activity it was built with on any click, whichever view was tapped.
 */
package listeners

import android.app.Activity
import android.view.View

/**
 * Back button of a screen: closes it.
 */
class BackClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
