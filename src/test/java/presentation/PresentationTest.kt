package presentation

import android.app.Activity
import android.app.Application
import app.core.BannerError
import app.core.HyprMXController
import app.core.StandInAdServer
import app.core.runMainUntil
import app.core.stopSdk
import com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import placement.Placement
import placement.PlacementImpl
import placement.RewardListener
import webview.WebViewContainer

/** The SDK's full-screen presentations, driven by the stand-in core JS from the SDK's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PresentationTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInAdServer
    private lateinit var controller: HyprMXController
    /**
     * A synchronized list, so listener appends and the test's reads do not interleave.
     */
    private val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private fun start(fullscreen: String, offers: Int = 1) {
        // The answer has one rewarded placement, with offers and fullscreen inlined as raw JSON
        // under its name.
        startSdkAnswering("""{"placements": [{"id": 1, "name": "Rewarded", "type": "rewarded"}],
            "offers": {"Rewarded": $offers}, "fullscreen": {"Rewarded": $fullscreen}}""").let { server = it.first; controller = it.second }
        (controller.getPlacement("Rewarded") as PlacementImpl).listener = object : RewardListener {
            override fun onAdStarted(placement: Placement) { events += "started" }
            override fun onAdClosed(placement: Placement, finished: Boolean) { events += "closed:$finished" }
            override fun onAdDisplayError(placement: Placement, error: BannerError) { events += "error:$error" }
            override fun onAdRewarded(placement: Placement, rewardText: String, engagementLevel: Int) {
                events += "rewarded:$rewardText:$engagementLevel"
            }
        }
    }

    /** Shows the placement and starts the screen the SDK asked for, which must be a [type]. */
    private fun <T : Activity> show(type: Class<T>): ActivityController<T> {
        controller.showAd("Rewarded")
        runMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        // The started activity must be the expected type, or the test fails before building it.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    @After
    fun tearDown() {
        stopSdk()
        server.close()
    }

    @Test
    fun offerShowsItsPageAndClosingReportsToJsAndListener() {
        start("""{"offer": {"id": "o1", "type": "web", "catalog_frame_url": "$PAGE"}}""")
        val screen = show(HyprMXOfferViewerActivity::class.java)
        // The offer viewer loads the offer's catalog_frame_url into its WebView.
        runMainUntil { viewOf<WebViewContainer>(screen.get())?.let { shadowOf(it.webView).lastLoadedUrl } == PAGE }
        screen.pause().stop().destroy()
        // Destroying the screen ends the ad: the listener gets closed:true after started, the JS
        // clears its shown presentation, and SdkScreens drops its offer view model.
        runMainUntil { "closed:true" in events }
        assertEquals("started", events.first())
        assertEquals(false, controller.js("HYPRPresentationController.shown != null"))
        assertNull(SdkScreens.offerViewModel)
    }

    @Test
    fun noOffersScreenReportsItsDismissal() {
        start("{}", offers = 0)
        val screen = show(HyprMXNoOffersActivity::class.java)
        // Pressing back on the no-offers screen finishes it, the JS records dismissed as false,
        // and SdkScreens releases its presenter.
        screen.get().onBackPressed()
        assertTrue(screen.get().isFinishing)
        runMainUntil { controller.js("HYPRPresentationController.dismissed") == false }
        assertNull(SdkScreens.noAdPresenter)
    }

    @Test
    fun requiredInformationCancelTellsJs() {
        // A required NaturalNumber field sends the ad to the required-information screen, and
        // backing out of it leaves no shown presentation.
        start("""{"required_info": [{"Type": "NaturalNumber", "Name": "age", "Title": "Age"}], "offer": {"id": "o1", "type": "web"}}""")
        val screen = show(HyprMXRequiredInformationActivity::class.java)
        screen.get().onBackPressed()
        runMainUntil { controller.js("HYPRPresentationController.dismissed") == false }
        assertNull(controller.js("HYPRPresentationController.shown"))
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun badOfferIsReportedAndDismissedWhileAdEventsReachTheListener() {
        start("{}")
        // An offer lacking the fields the SDK needs starts no activity. The JS is told dismissed
        // false and logs an ERROR_TYPE_8 message.
        controller.js("""HYPRPresentationListener.onDisplayAd("offer-x", "web", '{"type": "web"}');""")
        runMainUntil { controller.js("HYPRPresentationController.dismissed") == false }
        assertTrue((controller.js("HYPRErrorController.errors.join('|')") as String).contains("ERROR_TYPE_8: "))
        assertNull(shadowOf(app).nextStartedActivity)
        // Reward and display-error calls from the JS reach the listener in order, and the display
        // error is also logged as ERROR_TYPE_13 with its text.
        controller.js("HYPRPresentationListener.adRewarded('Rewarded', 'coins', 2); HYPRPresentationListener.adDisplayError('Rewarded', 'broken');")
        runMainUntil { events.size == 2 }
        assertEquals(listOf("rewarded:coins:2", "error:${BannerError.DISPLAY_ERROR}"), events)
        assertTrue((controller.js("HYPRErrorController.errors.join('|')") as String).contains("ERROR_TYPE_13: adDisplayError with error: broken"))
    }

    private companion object {
        const val PAGE = "http://127.0.0.1:9/offer"
    }
}
