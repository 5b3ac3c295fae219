/*
 * Drives MainActivity through Robolectric. @Before prepares a flash device, launch() builds and
 * resumes the activity, and each test clicks bound views. Torch results are read from the shadow
 * CameraManager's mode for camera "0". idle advances the paused main looper's virtual clock, which
 * runs timed work such as the SOS blinking and fragment transactions. The tests also cover start
 * modes read from SharedPreferences and the intents the buttons start.
 */
package com.example.flashlight

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import app.torch.TorchController
import app.ui.GuidesFragment
import com.example.flashlight.ui.bulb.BulbActivity
import com.example.flashlight.ui.compass.CompassActivity
import com.example.flashlight.ui.main.MainActivity
import com.example.flashlight.ui.setting.SettingActivity
import com.example.flashlight.ui.show.ShowActivity
import com.flashlight.bright.rl.ever.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher screen: start, tabs, torch, SOS, open-at-start mode, navigation. */
@RunWith(RobolectricTestRunner::class)
class FlashlightAppTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read returns the shadow of the current application's CameraManager.
     */
    private val torch get() = shadowOf(app.getSystemService(CameraManager::class.java))

    @Before
    fun device() = flashDevice()

    /**
     * setup() runs create, start, resume and visible, so fragments are attached before a test
     * reads them.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * idleFor moves the main looper clock forward by ms and runs every task due by then, so
     * idle(0) runs only work that is already due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun startsOnTheFlashlightTabWithItsViewsBound() {
        val activity = launch()
        assertTrue(activity.application is App)
        assertTrue(activity.binding.rbFl.isChecked)
        val fragment = activity.flashlight()
        assertTrue(fragment.isVisible)
        assertSame(fragment.view, activity.binding.flContent.getChildAt(0))
        // The torch starts off because flashDevice cleared torchOn, so the light image is hidden.
        assertEquals(View.INVISIBLE, fragment.views.ivLight.visibility)
    }

    @Test
    fun tabsKeepTheirFragments() {
        val activity = launch()
        val flashlight = activity.flashlight()
        activity.binding.rbGuides.performClick()
        // The tab switch commits its fragment transaction through the looper, and idle(0) lets it
        // apply.
        idle(0)
        val guides = activity.supportFragmentManager.fragments.first { it is GuidesFragment }
        assertTrue(guides.isVisible)
        assertTrue(flashlight.isHidden)
        activity.binding.rbFl.performClick()
        idle(0)
        assertSame(flashlight, activity.flashlight())
        assertTrue(flashlight.isVisible && guides.isHidden)
        // Two fragments after switching back shows that tabs hide and show the fragments they
        // already have rather than adding new ones.
        assertEquals(2, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun switchTogglesTheTorch() {
        val views = launch().flashlight().views
        views.ivSwitch.performClick()
        assertTrue(torch.getTorchMode("0"))
        assertEquals(View.VISIBLE, views.ivLight.visibility)
        views.ivSwitch.performClick()
        assertFalse(torch.getTorchMode("0"))
        assertEquals(View.INVISIBLE, views.ivLight.visibility)
    }

    @Test
    fun sosBlinksUntilDeselected() {
        val views = launch().flashlight().views
        views.ivSwitch.performClick()
        views.ivSos.performClick()
        idle(0)
        // Worked reading: once SOS is started, samples taken 100, 200, 300, 400 and 500 ms later
        // read on, off, on, off, on.
        val states = (1..5).map { idle(100); torch.getTorchMode("0") }
        assertEquals(listOf(true, false, true, false, true), states)
        // the third flash is held for a second
        idle(999)
        assertTrue(torch.getTorchMode("0"))
        idle(1)
        assertFalse(torch.getTorchMode("0"))
        views.ivSos.performClick()
        idle(2000)
        // The switch was turned on before SOS, so the torch stays on after SOS is deselected.
        assertTrue(torch.getTorchMode("0"))
        // SOS off and on again before the old loop's tick runs: one loop, not two
        repeat(3) { views.ivSos.performClick() }
        idle(0)
        assertFalse(torch.getTorchMode("0"))
    }

    @Test
    fun withoutAFlashBothTogglesClear() {
        // Overrides the flash feature that flashDevice turned on, before launch, so the fragment
        // starts on a device without a flash.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false)
        val views = launch().flashlight().views
        views.ivSos.performClick()
        views.ivSwitch.performClick()
        assertFalse(views.ivSwitch.isSelected || views.ivSos.isSelected || TorchController.torchOn)
    }

    @Test
    fun openAtStartModes() {
        val prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the flags are stored before launch() reads them.
        prefs.edit().putBoolean("isOpenAtStart", true).putBoolean("isOpenFlash", true).commit()
        assertTrue(launch().flashlight().views.ivSwitch.isSelected)
        assertTrue(torch.getTorchMode("0"))

        // Turning the torch off between the two launches makes the later assertFalse show that the
        // second launch did not switch it on.
        TorchController.turnOff()
        prefs.edit().putBoolean("isOpenFlash", false).commit()
        val shadow = shadowOf(launch())
        // nextStartedActivity returns null once the queue is empty, which ends the sequence, so
        // first throws if ShowActivity was never started.
        val started = generateSequence { shadow.nextStartedActivity }.first { it.component?.className == ShowActivity::class.java.name }
        // Type 1 is also the mode that ivScreenLight opens, so with isOpenFlash false the launch
        // opens the screen light.
        assertEquals(1, started.getIntExtra("type", -1))
        assertFalse(torch.getTorchMode("0"))
    }

    @Test
    fun buttonsOpenTheirScreens() {
        val activity = launch()
        val views = activity.flashlight().views
        // Each button maps to the activity class it should start and its "type" extra; -1 is the
        // getIntExtra default, meaning no extra is expected.
        val expected = listOf(
            views.ivSetting to (SettingActivity::class.java to -1), views.ivBulb to (BulbActivity::class.java to -1),
            views.ivCompass to (CompassActivity::class.java to -1), views.ivTorch to (ShowActivity::class.java to 0),
            views.ivScreenLight to (ShowActivity::class.java to 1), views.ivScreenColor to (ShowActivity::class.java to 2))
        for ((button, target) in expected) {
            button.performClick()
            // Started intents are queued in order, so reading one per click pairs each intent with
            // its button.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(target.first.name, intent.component!!.className)
            assertEquals(target.second, intent.getIntExtra("type", -1))
        }
    }
}
