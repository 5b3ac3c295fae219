/*
 * Drives the ad stack end to end on Robolectric's main looper. A served remote-config string is
 * applied on the first heartbeat tick, the activities the app asks for are built through
 * launchStarted, and loaders are completed by calling fill or fail on them. Results are read back
 * from the static registries, the logged analytics events and the application's started intents
 * and services. Every registry is static, so each test begins and ends with resetAds. The order
 * serve, idle, launchStarted matters, because without the launch step no load ever starts.
 */
package ads

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.oad.EventLogger
import app.oad.Prefs
import app.oad.RemoteConfigManager
import app.rating.RatingDialog
import app.torch.TorchController
import appcore.DefaultApp
import com.example.flashlight.flashDevice
import com.example.flashlight.flashlight
import com.example.flashlight.views
import com.example.flashlight.ui.main.MainActivity
import com.flashlight.bright.rl.ever.R
import com.google.firebase.messaging.FirebaseMessaging
import com.lmkj.oad.sdk.A1
import com.lmkj.oad.sdk.A2
import com.lmkj.oad.sdk.A3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.InterstitialAdLoader

/** The ad orchestration, each job from the app's start (Application, heartbeat, remote config). */
@RunWith(RobolectricTestRunner::class)
class AdOrchestrationTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the running test rather
     * than one captured when the instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Left without its closing brace so a test can append more fields before closing it;
     * "$config}" alone gives the base config. fbAdRevenueDiscount 0.5 halves the revenue of a fill
     * from that network, so 0.03 weighs 0.015 when ads are compared.
     */
    private val config = """{"adKey":"sdk-key","interstitialAdUnits":["unit-a","unit-b"],"fbAdRevenueDiscount":0.5"""

    /**
     * Reset both before and after, so state left by a failed test or another test class cannot
     * leak in.
     */
    @Before
    fun setUp() = resetAds()

    @After
    fun tearDown() = resetAds()

    /**
     * The !! fails the test at once if the unit has no adapter, for example after it was shown and
     * removed.
     */
    private fun max(unit: String) = InterstitialRegistry.maxAdapters[unit]!!.interstitialAd

    /** First tick applies the config; A1, which it starts, loads the units. */
    private fun startWith(json: String) {
        // Serving before idling matters, because the first tick reads whatever the backend holds
        // at that moment.
        serve(json)
        idle()
        // launchStarted both consumes the intent and builds the activity, so this assertion is
        // also what triggers the loads.
        assertTrue(launchStarted() is A1)
    }

    /**
     * Both units start loading once A1 exists. Each fill clears its loading flag, makes its
     * adapter ready and logs one adFill.
     */
    @Test
    fun coldStartInitialisesTheSdkAndLoadsBothUnits() {
        startWith("$config}")
        assertTrue(AppLovinInitializer.sdk.isInitialized)
        assertEquals("sdk-key", AppLovinInitializer.sdk.sdkKey)
        assertEquals("max", AppLovinInitializer.sdk.mediationProvider)
        for (unit in listOf("unit-a", "unit-b")) {
            assertTrue(max(unit).isLoading)
            assertEquals(true, InterstitialRegistry.loading[unit])
        }
        max("unit-a").fill(0.02, "AppLovin")
        max("unit-b").fill(0.01, "Facebook")
        for (unit in listOf("unit-a", "unit-b")) {
            assertTrue(InterstitialRegistry.maxAdapters[unit]!!.isReady)
            assertEquals(false, InterstitialRegistry.loading[unit])
        }
        assertEquals(2, events("adFill").size)
        // the start-up work of the idle main queue: push topic, screen receiver, service
        assertTrue(FirebaseMessaging.getInstance(DefaultApp.get()).i.result.topics.any { it.startsWith("all") })
        // Non-null only if the start-up work started a service.
        assertNotNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun torchTapShowsTheBestAdThenFallsBack() {
        flashDevice()
        startWith("$config}")
        max("unit-a").fill(0.03, "Facebook") // weighs 0.015
        // The undiscounted 0.02 beats unit-a's weighted 0.015, so unit-b is shown first.
        max("unit-b").fill(0.02, "AppLovin")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val switch = activity.flashlight().views.ivSwitch
        // Drops the intents from start-up, so the checks below see only what the clicks start.
        shadowOf(app).clearNextStartedActivities()

        switch.performClick()
        assertTrue(TorchController.torchOn)
        assertTrue(events("adShow").single().contains("network=AppLovin"))
        // The shown unit's adapter leaves the registry, while unit-a stays ready.
        assertNull(InterstitialRegistry.maxAdapters["unit-b"])
        assertNull(shadowOf(app).nextStartedActivity) // one ad is still ready

        switch.performClick() // the last ready ad: shown, then its slot reloads
        assertFalse(TorchController.torchOn)
        // The reload after the last shown ad goes through A1, which is built here and starts
        // loading again, as unit-b's loader shows.
        assertTrue(launchStarted() is A1)
        assertTrue(max("unit-b").isLoading)

        switch.performClick() // none ready: false at once, the torch still toggles, fallback asked
        assertTrue(TorchController.torchOn)
        // The failed show is logged exactly once.
        assertTrue(events("adShowFailed").single().contains("errorMessage=noCache"))
        assertTrue(launchStarted() is A1)
    }

    /**
     * A failed load logs adLoadFailed with its code and clears the flag. Nothing retries until a
     * later heartbeat starts A1 again.
     */
    @Test
    fun loadFailureClearsTheFlagAndALaterLoadRetries() {
        startWith("$config}")
        max("unit-a").fail(204, "No fill")
        assertEquals(false, InterstitialRegistry.loading["unit-a"])
        assertTrue(events("adLoadFailed").single().contains("errorCode=204"))
        assertFalse(max("unit-a").isLoading)
        idle(60_000) // next heartbeat: nothing ready, so A1 loads again
        launchStarted()
        assertTrue(max("unit-a").isLoading)
    }

    /**
     * A first failure does not end loading, because building A3 starts the load again. Only the
     * first successful fill is placed in A3's content view, yet every fill still logs adFill.
     */
    @Test
    fun nativeLoadReportsTheFirstFillOnceToA3() {
        serve("""{"adKey":"sdk-key","nativeAdKey":"native-1"}""")
        idle()
        idle(60_000) // the first tick applies the config, the next one preloads
        val native = NativeRegistry.nativeAdapters["native-1"]!!
        native.loader.fail(204, "No fill")
        val content = Robolectric.buildActivity(A3::class.java).setup().get().findViewById<ViewGroup>(android.R.id.content)
        assertTrue(native.loader.isLoading)
        native.loader.fill(0.5, "AppLovin", true)
        val shown = native.adView
        // The loaded view becomes the first child of A3's content frame.
        assertSame(shown, content.getChildAt(0))
        native.loader.fill(0.6, "AppLovin", true) // a later fill is not reported again
        assertSame(shown, content.getChildAt(0))
        assertEquals(2, events("adFill").size)
    }

    /**
     * A load asked for before any config exists must not stop the later preload of the same key.
     */
    @Test
    fun nativeLoadBeforeTheSdkStartsLeavesTheKeyToALaterLoad() {
        NativeRegistry.loadAds(app, listOf("native-1"), null)
        serve("""{"adKey":"sdk-key","nativeAdKey":"native-1"}""")
        idle()
        idle(60_000) // the first tick applies the config, the next one preloads
        assertTrue(NativeRegistry.nativeAdapters["native-1"]!!.loader.isLoading)
    }

    /**
     * An empty bigoAppId leaves the Bigo SDK uninitialised and sends no requests. Once a later
     * config carries an app id, the filled slot is shown by A2, logged with network=Bigo and
     * source=oAd, and the show time is saved.
     */
    @Test
    fun bigoFallbackRunsOnlyWithAnAppId() {
        startWith("$config,\"bigoAppId\":\"\",\"adUnitId\":\"slot-1\"}")
        assertFalse(BigoAdSdk.isInitialized())
        assertTrue(InterstitialAdLoader.requests.isEmpty())
        val a2 = fallbackAdShown()
        assertTrue(events("adRevenue").single().contains("network=Bigo"))
        assertTrue(events("adShow").single().contains("source=oAd"))
        assertTrue(Prefs.INSTANCE.getLong("ad_shown_millis", 0) > 0)
        // After the show, the slot key remains with a null adapter.
        assertTrue(InterstitialRegistry.adapters.containsKey("slot-1"))
        assertNull(InterstitialRegistry.adapters["slot-1"])
        assertFalse(a2.isFinishing) // the rating dialog is up
    }

    /** The config gets a Bigo app id: A1 loads the Bigo slot, and A2 shows it once filled. */
    private fun fallbackAdShown(): A2 {
        // The changed config is reapplied on the next heartbeat, which launches A1 to load the
        // Bigo slot.
        serve("$config,\"bigoAppId\":\"bigo-app\",\"adUnitId\":\"slot-1\"}")
        idle(60_000)
        launchStarted()
        assertEquals("bigo-app", BigoAdSdk.config.appId)
        InterstitialAdLoader.requests.single().fill(2.5)
        // A fill of 2.5 is stored as a revenue of 0.0025, a thousandth of the value given.
        assertEquals(0.0025, InterstitialRegistry.adapters["slot-1"]!!.revenue, 1e-9)
        assertEquals(false, InterstitialRegistry.loading["slot-1"])
        // Filling the slot leads the app to start A2, which shows the ad.
        val a2 = launchStarted() as A2
        // Lets A2's delayed steps run before the caller checks the results.
        idle(200)
        return a2
    }

    /**
     * There is one tick at start-up plus one per minute, so idle() followed by four minutes gives
     * five ticks, each logged as heartbeat, while onTick is logged once, at the fifth. An
     * unchanged config keeps the same applied object, and a different served string replaces it on
     * the next tick.
     */
    @Test
    fun heartbeatTicksAndReappliesOnlyAChangedConfig() {
        serve("$config}")
        idle()
        val applied = RemoteConfigManager.remoteConfig
        idle(4 * 60_000)
        assertEquals(5, EventLogger.tickCount)
        assertEquals(5, events("heartbeat").size)
        assertEquals(listOf("onTick {onTickCount=5}"), events("onTick"))
        assertSame(applied, RemoteConfigManager.remoteConfig)
        serve("""{"adKey":"sdk-key-2","interstitialAdUnits":["unit-c"]}""")
        idle(60_000)
        assertEquals("sdk-key-2", RemoteConfigManager.remoteConfig.adKey)
    }

    /**
     * Picking four stars logs the click with score 4 and type 1. A second later the dialog is
     * closed, RatingDialog.canShow is false, A2 finishes and an ACTION_VIEW intent is started.
     */
    @Test
    fun ratingDialogLogsItsEventsAndAppliesTheRating() {
        startWith("$config}")
        val a2 = fallbackAdShown()
        val dialog = ShadowDialog.getLatestDialog() as RatingDialog
        assertEquals(1, events("ratingDialogShow").size)
        dialog.findViewById<View>(R.id.cb_star4).performClick()
        assertEquals(listOf("ratingDialogClick {score=4, type=1}"), events("ratingDialogClick"))
        idle(1000)
        assertFalse(dialog.isShowing)
        assertFalse(RatingDialog.canShow)
        assertTrue(a2.isFinishing)
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }
}
