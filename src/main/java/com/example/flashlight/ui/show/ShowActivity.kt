/*
 * Turns the screen into a full-brightness light display. init raises this window's brightness to
 * the maximum and creates a ShowHandler on the main looper. Depending on the type extra, it then
 * either posts a message to that handler or shows a white image. onDestroy clears the handler's
 * queue.
 */
package com.example.flashlight.ui.show

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.base.ViewBindingActivity
import androidx.viewbinding.ViewBindings
import databinding.ShowBinding
import show.ShowHandler
import com.flashlight.bright.rl.ever.R

/**
 * Full-brightness light screen; the "type" extra selects what is shown.
 */
class ShowActivity : ViewBindingActivity<ShowBinding>() {

    var handler: Handler? = null
    var currentIndex = 0

    val backgroundColors = listOf(Color.BLACK, Color.YELLOW)
    val palette = listOf(
        Color.RED, Color.YELLOW, Color.GREEN,
        Color.CYAN, Color.BLUE, Color.MAGENTA
    )

    override fun createBinding(): ShowBinding {
        val view = layoutInflater.inflate(R.layout.activity_show, null, false)
        val iv = ViewBindings.findChildViewById<View>(view, R.id.iv) as ImageView?
        if (iv == null) {
            val resourceName = view.resources.getResourceName(R.id.iv)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ShowBinding(view as ConstraintLayout, iv)
    }

    override fun init() {
        val window = getWindow()
        val lp: WindowManager.LayoutParams = window.getAttributes()
        // 255 / 255.0f is 1.0f, the top of the window's 0 to 1 brightness override range. It
        // applies only while this window is shown.
        lp.screenBrightness = 255 / 255.0f
        window.setAttributes(lp)

        val looper = Looper.getMainLooper()
        handler = ShowHandler(this, looper)

        // A missing extra defaults to 0. Types 0 and 2 both send message 0, type 1 only sets the
        // image, and other values do nothing.
        when (intent.getIntExtra("type", 0)) {
            0 -> handler?.sendEmptyMessage(0)
            1 -> binding.iv.setImageResource(R.color.white)
            2 -> handler?.sendEmptyMessage(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message and callback, so nothing queued runs after
        // the activity is destroyed.
        handler?.removeCallbacksAndMessages(null)
    }
}
