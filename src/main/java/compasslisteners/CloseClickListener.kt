package compasslisteners

import android.view.View
import com.example.flashlight.ui.compass.CompassActivity

/**
 * Back button of the compass: closes it.
 */
class CloseClickListener(val activity: CompassActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
