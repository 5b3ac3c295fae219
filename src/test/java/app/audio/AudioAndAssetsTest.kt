/*
 * Covers two separate parts. One is the native volume monitor that the core JS turns on, which,
 * after a settings change, pushes the music stream's volume as a share of its maximum into
 * HYPRAudioStatusManager. The other is the image and font asset loaders, which are checked without
 * starting the SDK.
 */
package app.audio

import android.app.Application
import android.graphics.Bitmap
import android.media.AudioManager
import android.provider.Settings
import android.view.View
import app.assets.FontAssets
import app.assets.ImageAssetLoader
import app.core.StandInAdServer
import app.core.StateHolder
import app.core.pointSdkAt
import app.core.runMainUntil
import app.core.startSdk
import app.core.stopSdk
import com.airbnb.lottie.LottieImageAsset
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Volume monitoring for the core JS and the asset loaders of app/assets */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioAndAssetsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopSdk()

    @Test
    fun volumeChangesReachTheCoreWhileTheMonitorIsRegistered(): Unit = StandInAdServer { JSONObject() }.use { server ->
        app.pointSdkAt(server)
        assertTrue(startSdk(app))
        val js = StateHolder.defaultState.controller!!.jsEngine
        val audio = app.getSystemService(AudioManager::class.java)
        // The expected share is 5 steps over the maximum, so a maximum of 15 would give about
        // 0.333.
        val share = 5.0 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Turns the monitor on from the JS side before the volume is changed.
        js.evaluate("HYPRNativeAudioListener.setActive(true, 0);")
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        // Announces the settings change that the registered monitor observes.
        app.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        runMainUntil { js.evaluate("HYPRAudioStatusManager.volume") != null }
        assertEquals(share, (js.evaluate("HYPRAudioStatusManager.volume") as Number).toDouble(), 0.001)

        // The garbage collections check that the registered listener is still held and still
        // answers afterwards.
        repeat(3) { System.gc(); Thread.sleep(20) }
        assertEquals(share, (js.evaluate("HYPRNativeAudioListener.getVolume()") as Number).toDouble(), 0.001)
        // Has no assertion, so it passes as long as both calls return without error.
        js.evaluate("HYPRAudioEventPublisherNative.onAudioStart(); HYPRAudioEventPublisherNative.onAudioEnd();")
    }

    @Test
    fun lottieAssetManagersWorkOnTheAssetsGiven() {
        val view = View(app)
        val asset = LottieImageAsset(4, 4, "img_0", "img_0.png", "images/")
        val loader = ImageAssetLoader(view, "images", null, mapOf("img_0" to asset))
        // The folder "images" gains a trailing slash.
        assertEquals("images/", loader.imagesFolder)
        assertSame(app, loader.context)
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // putBitmap returns the bitmap and also stores it on the matching asset.
        assertSame(bitmap, loader.putBitmap("img_0", bitmap))
        assertSame(bitmap, asset.bitmap)

        assertNotNull(FontAssets(view).assets)
        // Without a view there are no assets.
        assertNull(FontAssets(null).assets)
    }
}
