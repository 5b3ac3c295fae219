/*
 * Reads the effective screen brightness on the 0..255 scale of the system setting. A valid
 * override on the window wins; otherwise the system setting is used.
 */
package util

import android.provider.Settings
import android.view.Window
import android.view.WindowManager
import kotlin.math.roundToInt

object BrightnessHelper {
    /**
     * The window's own brightness as 0..255; a window that follows the system setting
     * (BRIGHTNESS_OVERRIDE_NONE) gives the system's level.
     */
    @JvmStatic
    fun currentBrightness(window: Window): Int {
        val own = window.attributes.screenBrightness
        if (own != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE && own in 0f..1f) {
            // Scales the 0..1 override to 0..255, e.g. 0.5 gives 127.5, which rounds to 128.
            return (own * 255).roundToInt()
        }
        // 128 is used when the setting cannot be read, and coerceIn keeps any stored value inside
        // 0..255.
        return Settings.System.getInt(window.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
            .coerceIn(0, 255)
    }
}
