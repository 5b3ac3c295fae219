/*
 * Checks that ThemeOverlays wraps a context in the overlay named by materialThemeOverlay. A
 * context it has already wrapped, or a call with no attributes, gets the context back unchanged.
 * An android:theme attribute is applied on top of the overlay.
 */
package theme

import android.util.TypedValue
import androidx.appcompat.view.ContextThemeWrapper
import com.flashlight.bright.rl.ever.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeOverlaysTest {
    @Test
    fun wrapsOnceInTheNamedOverlayWithAndroidThemeOnTop() {
        val app = RuntimeEnvironment.getApplication()
        val overlay = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build()
        val themed = ThemeOverlays.createThemedContext(app, overlay, 0, 0)
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, (themed as ContextThemeWrapper).themeResId)
        assertFalse(isLight(themed))
        // Passing the wrapped context in again returns it unchanged, so the overlay is not stacked
        // a second time.
        assertSame(themed, ThemeOverlays.createThemedContext(themed, overlay, 0, 0))
        assertSame(app, ThemeOverlays.createThemedContext(app, null, 0, 0))

        val withTheme = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark")
            .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.AppCompat.Light").build()
        // The Light android:theme on top wins over the Dark overlay.
        assertTrue(isLight(ThemeOverlays.createThemedContext(app, withTheme, 0, 0)))
    }

    private fun isLight(context: android.content.Context) =
        TypedValue().also { context.theme.resolveAttribute(R.attr.isLightTheme, it, true) }.data != 0
}
