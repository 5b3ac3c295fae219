/*
 * Tests the secondary screens one at a time. ShowActivity is built with a "type" extra and its
 * blinking or cycling colours are sampled as the main looper clock advances. BulbActivity maps its
 * seek bar to the window brightness. CompassActivity turns shadow sensor events into a heading.
 * The guides list opens GuideDetailActivity with the guide's HTML. SettingActivity stores its
 * switches in "app_prefs" and manages a start-mode page over the main layout.
 */
package com.example.flashlight

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.torch.HtmlParser
import com.example.flashlight.ui.bulb.BulbActivity
import com.example.flashlight.ui.compass.CompassActivity
import com.example.flashlight.ui.detail.GuideDetailActivity
import com.example.flashlight.ui.main.MainActivity
import com.example.flashlight.ui.setting.SettingActivity
import com.example.flashlight.ui.show.ShowActivity
import com.flashlight.bright.rl.ever.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.time.Duration

/** The screens reached from the launcher: light effects, brightness, compass, guides, settings. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Returns the controller rather than the activity so a test can destroy it.
     */
    private fun show(type: Int) = Robolectric.buildActivity(ShowActivity::class.java,
        Intent(app, ShowActivity::class.java).putExtra("type", type)).setup()
    /**
     * The cast fails unless clInfo's background is a ColorDrawable.
     */
    private fun ShowActivity.background() = (binding.clInfo.background as ColorDrawable).color

    @Test
    fun showActivityEffects() {
        val warning = show(0)
        // Type 0 sets the window to full brightness as soon as it is created.
        assertEquals(1f, warning.get().window.attributes.screenBrightness)
        idle(0)
        // Worked timing: black right away and yellow 300 ms later.
        assertEquals(Color.BLACK, warning.get().background())
        idle(300)
        assertEquals(Color.YELLOW, warning.get().background())
        warning.destroy()
        idle(600)
        // 600 ms after destroy the colour is still yellow, so destroying the activity stops the
        // blinking.
        assertEquals(Color.YELLOW, warning.get().background())

        assertEquals(R.color.white, shadowOf(show(1).get().binding.iv.drawable).createdFromResId)

        val colours = show(2).get()
        // Sample 0 is taken at once and each later one 100 ms after the previous, so seven samples
        // cover six colour steps.
        val seen = (0..6).map { idle(if (it == 0) 0 else 100); colours.background() }
        // After magenta the cycle wraps back to red.
        assertEquals(listOf(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED), seen)
    }

    @Test
    fun bulbSetsTheWindowBrightness() {
        // The stored system brightness of 200 seeds the seek bar's progress.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 200)
        val activity = Robolectric.buildActivity(BulbActivity::class.java).setup().get()
        val seek = activity.binding.seekBar
        assertEquals(200, seek.progress)
        seek.progress = 0
        // Worked value: progress 0 is clamped up to 1, and 1/255 becomes the window brightness.
        assertEquals(1 / 255f, activity.window.attributes.screenBrightness)
        activity.binding.ivMore.performClick()
        activity.binding.ivMore.performClick()
        // From 0, two ivMore clicks give 25 and then 50, so each step is 25; one ivLess then gives
        // 25.
        assertEquals(50, seek.progress)
        activity.binding.ivLess.performClick()
        assertEquals(25, seek.progress)
        activity.binding.ivBulb.performClick()
        assertEquals(1f, activity.window.attributes.screenBrightness)
        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
        // clampBrightness keeps values within 1..255: -5 gives 1, 1 stays 1, 999 gives 255.
        assertEquals(listOf(1, 1, 255), listOf(-5, 1, 999).map(activity::clampBrightness))
    }

    @Test
    fun compassShowsTheHeading() {
        // The shadow SensorManager starts without these sensors, so both are added before the
        // activity is built.
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        sensors.addSensor(accelerometer)
        sensors.addSensor(magnetometer)
        val controller = Robolectric.buildActivity(CompassActivity::class.java).setup()
        val activity = controller.get()
        // Sends one accelerometer and one magnetometer event and returns the direction word and
        // angle as displayed.
        fun heading(east: Float, north: Float): String {
            // phone lying flat: gravity up its z axis, the field along x (east of it) and y (north of it)
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(floatArrayOf(0f, 0f, 9.81f)).build())
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(floatArrayOf(east, north, -40f)).build())
            return "${activity.binding.tvDirection.text} ${activity.binding.tvAngle.text}"
        }
        // The heading is the clockwise angle from magnetic north to the phone's y axis. With the
        // field straight along y, the phone points north, 0°.
        assertEquals("North 0°", heading(0f, 30f))
        // With the field along +x, north lies to the phone's right, so its top points west, 270°.
        assertEquals("West 270°", heading(30f, 0f))
        assertEquals("South 180°", heading(0f, -30f))
        // With the field ahead and to the left, the phone points northeast, 45°; the opposite case
        // below gives southwest, 225°.
        assertEquals("Northeast 45°", heading(-30f, 30f))
        assertEquals("Southwest 225°", heading(30f, -30f))
        controller.pause()
        // Pausing leaves no sensor listeners registered.
        assertTrue(sensors.listeners.isEmpty())
        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun guidesListAndOpen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.rbGuides.performClick()
        idle(0)
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)
        // Giving the RecyclerView a measured size and a layout makes it create child views.
        // Without this, childCount stays 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
        assertEquals(listOf("Finding north with the compass", "Sending an SOS", "Using the torch"), titles)
        assertTrue(list.getChildAt(0).findViewById<android.widget.ImageView>(R.id.iv_icon).drawable != null)
        // The third item is the torch guide; its intent carries the whole HTML text under
        // "htmlData".
        list.getChildAt(2).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val html = app.assets.open("html/torch.html").bufferedReader().readText()
        assertEquals(html, intent.getStringExtra("htmlData"))

        val detail = Robolectric.buildActivity(GuideDetailActivity::class.java, intent).setup().get()
        assertEquals(html, shadowOf(detail.binding.web).lastLoadDataWithBaseURL.data)
        // Using the asset folder as the base URL makes relative paths in the HTML resolve against
        // the app's assets.
        assertEquals("file:///android_asset/", shadowOf(detail.binding.web).lastLoadDataWithBaseURL.baseUrl)
        detail.binding.ivBack.performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun htmlParserRules() {
        // Only the first title is returned, and a title that spans a newline gives null.
        assertEquals("A", HtmlParser.extractTitle("<html><title>A</title><title>B</title>"))
        assertNull(HtmlParser.extractTitle("<title>two\nlines</title>"))
        // Takes the src of the first img, in single or double quotes with spaces allowed around
        // '=', and returns only its last path segment.
        assertEquals("c.png", HtmlParser.extractImageSource("<p><img alt='x' src = 'a/b/c.png'><img src=\"d.png\">"))
        // Blank input gives an empty string rather than null, unlike an img with no src, which
        // gives null.
        assertEquals("", HtmlParser.extractImageSource("  "))
        assertNull(HtmlParser.extractImageSource("<img alt=x>"))
    }

    @Test
    fun settingsSaveAndShowTheStartMode() {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val activity = controller.get()
        val b = activity.binding
        val page = b.pageMode
        assertEquals("", b.tvCurrentMode.text.toString())
        // The switch is saved to prefs at once, not only when the screen closes.
        b.swSound.performClick()
        assertTrue(prefs.getBoolean("isOpenSound", false))

        b.tvMode.performClick()
        assertEquals(View.VISIBLE, page.root.visibility)
        // The start-option radio group stays hidden while the open-at-start switch is off, and
        // screen light is the default choice.
        assertEquals(View.INVISIBLE, page.rgStart.visibility)
        assertTrue(page.rbScreen.isChecked)
        page.swStart.performClick()
        assertTrue(prefs.getBoolean("isOpenAtStart", false))
        assertEquals(View.VISIBLE, page.rgStart.visibility)
        // rbFlash and rbScreen write isOpenFlash as true and false respectively.
        page.rbFlash.performClick()
        assertTrue(prefs.getBoolean("isOpenFlash", false))
        page.rbScreen.performClick()
        assertFalse(prefs.getBoolean("isOpenFlash", true))
        page.swBg.performClick()
        assertTrue(prefs.getBoolean("isBgProcess", false))

        // Back while the mode page is open closes the page instead of finishing and sets the
        // current-mode label, here "Screen light".
        activity.onBackPressed()
        assertEquals(View.GONE, page.root.visibility)
        assertEquals("Screen light", b.tvCurrentMode.text.toString())
        b.tvMode.performClick()
        page.rbFlash.performClick()
        page.ivBack.performClick()
        assertEquals("Flashlight", b.tvCurrentMode.text.toString())
        // The page's own back button closes it as well without finishing the activity; only the
        // next back press finishes.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // A new SettingActivity reads the saved flag back into its switch.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get().binding
        assertTrue(again.swSound.isChecked)
        again.ivBack.performClick()
    }

    @Test
    fun shortcutIsPinned() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.binding.tvShortcut.performClick()
        // single() fails unless exactly one shortcut has been pinned.
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        // The shortcut id is the package name followed by ".shortcutId", and its intent opens
        // MainActivity.
        assertEquals(app.packageName + ".shortcutId", pinned.id)
        assertEquals("Flashlight", pinned.shortLabel.toString())
        assertEquals(MainActivity::class.java.name, pinned.intent!!.component!!.className)
    }
}
