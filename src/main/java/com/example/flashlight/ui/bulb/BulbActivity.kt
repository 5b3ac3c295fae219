/*
 * Screen that sets its window's screen brightness from a seek bar. init starts the bar at the
 * level BrightnessHelper reports for the window. On each progress change it clamps the value to
 * 1..255 and writes it as a fraction of 255 into the window attributes. The back, less, more and
 * bulb views each get a listener object. createBinding looks up each required child in a fixed
 * order and throws, naming the first one that is missing.
 */
package com.example.flashlight.ui.bulb

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import ui.base.ViewBindingActivity
import bulblisteners.BulbClickListener
import bulblisteners.BrightnessStepListener
import com.flashlight.bright.rl.ever.R
import databinding.ActivityBulbBinding
import listeners.BackClickListener
import util.BrightnessHelper
import androidx.viewbinding.ViewBindings

class BulbActivity : ViewBindingActivity<ActivityBulbBinding>() {
    companion object {
        const val DEFAULT_LEVEL = 0
    }

    override fun init() {
        binding.ivBack.setOnClickListener(BackClickListener(this, 1))
        // The bar is set before the listener is attached, so this starting value does not pass
        // through onProgressChanged.
        binding.seekBar.progress = BrightnessHelper.currentBrightness(window)
        binding.seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Example: progress 0 gives level 1 and brightness 1/255, about 0.004, so the
                // slider never writes 0; progress 128 gives about 0.5.
                val level = clampBrightness(progress)
                val window = window
                val layoutParams = window.attributes
                layoutParams.screenBrightness = level / 255f
                // The new brightness takes effect when the attributes are set back on the window.
                window.attributes = layoutParams
            }

            // Touch start and stop need no handling, because brightness follows each progress
            // change.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        binding.ivLess.setOnClickListener(BrightnessStepListener(this, 0))
        binding.ivMore.setOnClickListener(BrightnessStepListener(this, 1))
        binding.ivBulb.setOnClickListener(BulbClickListener(this, 0))
    }

    override fun createBinding(): ActivityBulbBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_bulb, null, false)
        // id of the view that is looked up, reported when it is missing
        var id = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as ImageView?
        if (ivBack != null) {
            // Each id is recorded before its lookup, so after a null result id still names the
            // missing view.
            id = R.id.iv_bulb
            val ivBulb = ViewBindings.findChildViewById<View>(view, R.id.iv_bulb) as AppCompatImageView?
            if (ivBulb != null) {
                id = R.id.iv_less
                val ivLess = ViewBindings.findChildViewById<View>(view, R.id.iv_less) as AppCompatImageView?
                if (ivLess != null) {
                    id = R.id.iv_more
                    val ivMore = ViewBindings.findChildViewById<View>(view, R.id.iv_more) as AppCompatImageView?
                    if (ivMore != null) {
                        id = R.id.sb
                        val seekBar = ViewBindings.findChildViewById<View>(view, R.id.sb) as AppCompatSeekBar?
                        if (seekBar != null) {
                            id = R.id.sb_container
                            val sbContainer = ViewBindings.findChildViewById<View>(view, R.id.sb_container) as FrameLayout?
                            if (sbContainer != null) {
                                id = R.id.space_top
                                val spaceTop = ViewBindings.findChildViewById<View>(view, R.id.space_top)
                                if (spaceTop != null) {
                                    // Reached only when all seven children exist; the root must
                                    // also be a ConstraintLayout, or the cast throws.
                                    return ActivityBulbBinding(view as ConstraintLayout, ivBack, ivBulb, ivLess, ivMore,
                                        seekBar, sbContainer, spaceTop)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_less is absent, id was last set to R.id.iv_less, so the message names
        // that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Bounds a value to 1..255; for example, 0 becomes 1, 128 stays 128 and 400 becomes 255.
     */
    fun clampBrightness(brightness: Int): Int {
        var brightness = brightness
        if (brightness < 1) {
            brightness = 1
        } else if (brightness > 255) {
            brightness = 255
        }
        return brightness
    }
}
