/*
 * Drives BannerView the way a host app does, inside a Robolectric activity, against an SDK started
 * by startSdkAnswering whose core answers banner loads from the JSON passed to start. Each test
 * places banners in frame and records every listener callback as a string in events. It then waits
 * with runMainUntil or advances the main looper with idle, and reads the banner's view model back
 * from the core's JavaScript, keyed by the presenter's URL. tearDown stops the SDK and closes the
 * server, so each test starts a fresh SDK.
 */
package banner

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.core.BannerError
import app.core.HyprMXController
import app.core.StandInAdServer
import app.core.runMainUntil
import app.core.startSdk
import app.core.stopSdk
import com.hyprmx.android.sdk.overlay.HyprMXBrowserActivity
import java.time.Duration
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation.js
import presentation.startSdkAnswering

/** Banners placed by the host app, from the SDK's start through the stand-in core's banner view models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerViewTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the activity is built only when a test first places a banner.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * Set as the activity's content view, so banners added here are attached to a window; the
     * container test expects attached to be true only while the banner is in the frame.
     */
    private val frame by lazy { FrameLayout(activity).also { activity.setContentView(it) } }
    /**
     * Wrapped as a synchronized list, so appends from listener callbacks and reads in
     * runMainUntil's conditions go through one lock.
     */
    private val events: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Null until start runs; tearDown closes it only if it was set.
     */
    private var server: StandInAdServer? = null
    private lateinit var core: HyprMXController

    /** Starts the SDK with one banner placement, "top"; [banners] is the core's answer per placement. */
    private fun start(banners: String) {
        startSdkAnswering("""{"placements": [{"id": 1, "name": "top", "type": "banner"}], "banners": $banners}""")
            .let { server = it.first; core = it.second }
    }

    /** A banner as the host places it: built in code, listened to, added to its layout. */
    private fun banner(placement: String = "top") = BannerView(activity, null, placement, AdSize.Banner320x50.BANNER_320X50).also {
        it.listener = object : BannerAdListener {
            override fun onAdLoaded(ad: BannerView) { events += "loaded" }
            override fun onAdFailedToLoad(ad: BannerView, error: BannerError) { events += "failed:${error.name}" }
            override fun onAdOpened(ad: BannerView) { events += "opened" }
            override fun onAdClosed(ad: BannerView) { events += "closed" }
            override fun onAdLeftApplication(ad: BannerView) { events += "left" }
            override fun onAdClicked(ad: BannerView) { events += "clicked" }
        }
        frame.addView(it, FrameLayout.LayoutParams(320, 50))
    }

    /**
     * Returns once any loaded entry is in events, so it cannot tell a second successful load from
     * the first.
     */
    private fun loaded(placement: String = "top") = banner(placement).also { it.loadAd(); runMainUntil { "loaded" in events } }

    /** [expression] on the banner's view model in the core JS, as JSON. */
    private fun viewModel(banner: BannerView, expression: String) =
        core.js("JSON.stringify(ViewModelController.viewModels['${id(banner)}'].$expression)") as String?

    private fun id(banner: BannerView) = (banner.presenter as BannerPresenter).getUrl()

    /**
     * Advances the main looper's clock by millis and runs whatever comes due; with 0 it runs only
     * what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @After
    fun tearDown() {
        // Stopping the SDK here keeps one test's banners and core from reaching the next test.
        stopSdk()
        server?.close()
    }

    @Test
    fun loadReportsLoadedOrTheFirstFailure() {
        // Loaded before start, so this load fails with SDK_NOT_INITIALIZED.
        banner().loadAd()
        start("""{"top": {}, "broken": {"error": "AD_FAILED_TO_RENDER"}, "odd": {"error": "NOT_AN_ERROR_NAME"}}""")
        // Each of the next loads fails on one thing in turn: an empty name, a null size, a
        // placement with no entry in banners, a configured render error, and an error name the SDK
        // does not know. Only the last, plain top, loads.
        banner("").loadAd()
        banner().apply { adSize = null }.loadAd()
        banner("unknown").loadAd()
        banner("broken").loadAd()
        banner("odd").loadAd()
        banner().loadAd()
        // Seven loads give seven events, and the expected list keeps call order.
        runMainUntil { events.size == 7 }
        assertEquals(listOf("failed:SDK_NOT_INITIALIZED", "failed:PLACEMENT_NAME_NOT_SET", "failed:AD_SIZE_NOT_SET",
            "failed:NO_FILL", "failed:AD_FAILED_TO_RENDER", "failed:UNKNOWN", "loaded"), events)
    }

    @Test
    fun reloadSendsOnlyANewLoadEvent() {
        start("""{"top": {}}""")
        val banner = loaded()
        val presenter = banner.presenter
        val webView = banner.webView
        idle()
        // Counts the messages the view model received before the reload, so the slice below shows
        // only what the reload sent.
        val before = core.js("ViewModelController.viewModels['${id(banner)}'].received.length") as Number
        banner.adSize = AdSize.MediumRectangle.MEDIUM_RECTANGLE
        banner.loadAd()
        runMainUntil { events.size == 2 }
        assertEquals(listOf("loaded", "loaded"), events)
        assertSame(presenter, banner.presenter)
        assertSame(webView, banner.webView)
        assertEquals("""["loadAd"]""", viewModel(banner, "received.slice(${before.toInt()})"))
        assertEquals("""{"width":300,"height":250}""", viewModel(banner, "size.definedSize"))
        // The counter comes back as a JS number, hence 1.0; its staying at one means the reload
        // built no second view model.
        assertEquals(1.0, core.js("ViewModelController.created"))
    }

    @Test
    fun interactionsReachTheHostListener() {
        start("""{"top": {"actions": [["onAdClicked"], ["openOutsideApplication", "https://example.com/"],
            ["showHyprMXBrowser", "https://example.com/browse"], ["hyprMXBrowserClosed"]]}}""")
        loaded()
        // Four actions give five callbacks after the load, in the order asserted below.
        runMainUntil { events.size == 6 }
        assertEquals(listOf("loaded", "clicked", "clicked", "left", "opened", "closed"), events)
        // Drains every started intent until none is left, naming each one by its component class
        // or, when it has no component, by its data URL: the outside link is started by URL, the
        // browser by class.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className ?: it.dataString }
        assertEquals(setOf("https://example.com/", HyprMXBrowserActivity::class.java.name), started.toSet())
    }

    @Test
    fun visibilityIsTrackedByOneJobWhileAttached() {
        start("""{"top": {"actions": [["startVisibilityTracking", 100, 50], ["startVisibilityTracking", 100, 50]]}}""")
        val banner = loaded()
        val count = { (core.js("ViewModelController.viewModels['${id(banner)}'].visibleEvents.length") as Number).toInt() }
        // Counting starts from the first report, so startup timing does not affect the numbers
        // below.
        runMainUntil { count() > 0 }
        val first = count()
        idle(1000)
        // Ten reports in 1000 ms is one every 100 ms, the action's first argument; a second job
        // for the duplicate action would have doubled this.
        assertEquals(first + 10, count())
        assertTrue(viewModel(banner, "visibleEvents[0]")!!.contains(""""isShown":true"""))
        frame.removeView(banner)
        idle(1000)
        assertEquals(first + 10, count())
        // Detached, the banner no longer hears its old window's layouts.
        banner.visibility = View.INVISIBLE
        frame.requestLayout()
        idle(100)
        // Still true: the banner was detached, so its invisibility after removal never reached the
        // core.
        assertEquals("true", viewModel(banner, "container.visible"))
    }

    @Test
    fun containerStateReachesTheCore() {
        start("""{"top": {}}""")
        val banner = loaded()
        idle(100)
        // Width and height are those of the FrameLayout params the banner was added with.
        assertEquals("""{"width":320,"height":50,"attached":true,"visible":true}""", viewModel(banner, "container"))
        banner.visibility = View.INVISIBLE
        idle(100)
        assertEquals("false", viewModel(banner, "container.visible"))
        frame.removeView(banner)
        // Checked without idle(), whereas the visibility change above was checked only after
        // advancing the looper.
        assertEquals("false", viewModel(banner, "container.attached"))
    }

    @Test
    fun sdkRestartTearsTheBannerDown() {
        start("""{"top": {}}""")
        val banner = loaded()
        val presenter = banner.presenter as BannerPresenter
        val removed: MutableList<String> = Collections.synchronizedList(mutableListOf())
        // Exposes removed to the core's JavaScript as removedViewModels; the next statement wraps
        // removeViewModel so each id is recorded before the original removal runs.
        core.jsEngine.addJavascriptInterface("removedViewModels", removed)
        core.js("var remove = ViewModelController.removeViewModel; " +
            "ViewModelController.removeViewModel = function (id) { removedViewModels.add(id); remove.call(ViewModelController, id); };")
        // Starting the SDK again while a banner is loaded must tear that banner down and remove
        // exactly its view model in the core.
        assertTrue(startSdk(app))
        assertNull(banner.presenter)
        assertEquals(0, banner.childCount)
        assertNull(presenter.listener)
        assertEquals(listOf(presenter.getUrl()), removed)
        // With its presenter gone, the banner builds a new one on this load, and its web view
        // child comes back.
        banner.loadAd()
        runMainUntil { events.size == 2 }
        assertEquals(listOf("loaded", "loaded"), events)
        assertEquals(1, banner.childCount)
    }
}
