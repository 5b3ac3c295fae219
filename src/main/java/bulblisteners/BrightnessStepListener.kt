/*
 * A tap shifts the seek bar by STEP, 25 units, with the result clamped through the activity.
 */
package bulblisteners

import android.view.View
import com.example.flashlight.ui.bulb.BulbActivity

/**
 * kind 0 lowers the brightness by one step, any other kind raises it. The seek bar's listener
 * writes the new level to the window.
 */
class BrightnessStepListener(val activity: BulbActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val seekBar = activity.binding.seekBar
        val step = if (kind == 0) -STEP else STEP
        // From progress 10, kind 0 asks for 10 - 25 = -15, which clampBrightness receives before
        // the bar is set.
        seekBar.progress = activity.clampBrightness(seekBar.progress + step)
    }

    companion object {
        const val STEP = 25
    }
}
