/*
 * Every tap sets the seek bar to 255, whatever its current level.
 */
package bulblisteners

import android.view.View
import com.example.flashlight.ui.bulb.BulbActivity

/**
 * The bulb turns the screen to full brightness through the seek bar.
 */
class BulbClickListener(val activity: BulbActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.seekBar.progress = 255
    }
}
