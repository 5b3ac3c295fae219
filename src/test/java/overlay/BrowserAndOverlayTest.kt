package overlay

import app.core.forgetFileProviderRoots
import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Button
import android.widget.TextView
import ads.jsbridge.AdEventJsBridge
import app.core.HyprMXController
import app.core.StandInAdServer
import app.core.runMainUntil
import app.core.stopSdk
import com.flashlight.bright.rl.ever.R
import com.hyprmx.android.sdk.overlay.HyprMXBrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import presentation.js
import presentation.startSdkAnswering
import presentation.viewOf
import webview.WebViewContainer

/** The in-app browser and the overlay actions, from their trigger (a page message, a host call) to their result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserAndOverlayTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInAdServer
    private lateinit var controller: HyprMXController
    private lateinit var browserViewModel: String
    private lateinit var browser: ActivityController<HyprMXBrowserActivity>
    /**
     * Looked up on every access, because the container only exists once the activity's views are
     * built.
     */
    private val container get() = viewOf<WebViewContainer>(browser.get())!!

    @Before
    fun setUp() {
        startSdkAnswering("""{"placements": []}""").let { server = it.first; controller = it.second }
        // The returned string is the view model id. The started intent must carry it as baseAdId
        // for the activity to bind to that model.
        browserViewModel = controller.js("HYPRBrowserController.create('$PAGE');") as String
        OverlayActionHandler(app).showHyprMXBrowser(browserViewModel)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(browserViewModel, intent.getStringExtra("baseAdId"))
        browser = Robolectric.buildActivity(HyprMXBrowserActivity::class.java, intent).setup()
        // Waits until the WebView is asked to load the page given to create, so the activity has
        // taken its URL from the view model.
        runMainUntil { shadowOf(container.webView).lastLoadedUrl == PAGE }
    }

    @After
    fun tearDown() {
        // The close test destroys the activity itself, and this check keeps it from being
        // destroyed twice.
        if (!browser.get().isDestroyed) browser.pause().stop().destroy()
        stopSdk()
        server.close()
    }

    /** What the page posts through its JS interface. */
    private fun pageMessage(name: String, body: String) =
        (shadowOf(container.webView).getJavascriptInterface("AndroidOfferViewerJavascriptInterface") as AdEventJsBridge).postMessage(name, body)

    /**
     * Pumps the main looper until an activity start is queued, then removes it from the queue so
     * the next call sees the following start.
     */
    private fun nextStarted(): Intent {
        runMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Walks the whole window for the button whose text is the given string resource. single()
     * fails the test if none or several match.
     */
    private fun button(text: Int): Button {
        val found = mutableListOf<Button>()
        fun walk(view: View) {
            if (view is Button && view.text == app.getString(text)) found += view
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { walk(group.getChildAt(it)) } }
        }
        walk(browser.get().window.decorView)
        return found.single()
    }

    @Test
    fun browserNavigatesSharesOpensOutsideAndCloses() {
        val webView = container.webView
        // Faked history, the back flag and a page-finished callback make the screen enable its
        // back button and put the page URL in its first TextView.
        shadowOf(webView).pushEntryToHistory(PAGE)
        shadowOf(webView).setCanGoBack(true)
        shadowOf(webView).webViewClient.onPageFinished(webView, PAGE)
        runMainUntil { button(R.string.hyprmx_back).isEnabled && viewOf<TextView>(browser.get())!!.text.isNotEmpty() }
        assertEquals(PAGE, viewOf<TextView>(browser.get())!!.text.toString())
        button(R.string.hyprmx_back).performClick()
        runMainUntil { shadowOf(webView).goBackInvocations == 1 }

        // openShareSheet puts the body as EXTRA_TEXT in an intent wrapped inside a chooser.
        pageMessage("openShareSheet", "look at this")
        val share = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("look at this", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        pageMessage("openOutsideApplication", OUTSIDE)
        val outside = nextStarted()
        assertEquals(Intent.ACTION_VIEW to Uri.parse(OUTSIDE), outside.action to outside.data)

        button(R.string.hyprmx_close).performClick()
        runMainUntil { browser.get().isFinishing }
        browser.pause().stop().destroy()
        // After close, the core JS no longer holds the browser's view model under its id.
        assertEquals(true, controller.js("ViewModelController.viewModels['$browserViewModel'] === undefined"))
    }

    @Test
    fun overlayActionsAndImageCaptureReachTheirResults() {
        // The recurrence becomes an RRULE: weekly gives FREQ=WEEKLY, interval 2 gives INTERVAL=2,
        // and daysInWeek 1 and 3 map to MO and WE.
        pageMessage("createCalendarEvent", """{"description": "Sale", "location": "Shop", "start": "2030-01-02T10:00:00+00:00",
            "recurrence": {"frequency": "weekly", "interval": 2, "daysInWeek": [1, 3]}}""")
        val calendar = nextStarted()
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals("Sale", calendar.getStringExtra(CalendarContract.Events.TITLE))
        // The begin time is the ISO start converted to epoch milliseconds at its +00:00 offset.
        assertEquals(1893578400000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE", calendar.getStringExtra(CalendarContract.Events.RRULE))

        // storePicture from the page and from a direct host call each enqueue one DownloadManager
        // request for the given URL.
        pageMessage("storePicture", "$PAGE/picture.png")
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        runMainUntil { downloads.requestCount == 1 }
        assertEquals(Uri.parse("$PAGE/picture.png"), shadowOf(downloads.getRequest(0)).uri)
        OverlayActionHandler(app).storePicture("$PAGE/other.png")
        runMainUntil { downloads.requestCount == 2 }
        // The toast body is a resource id written as a string, and the toast shows that resource's
        // text.
        pageMessage("showToast", R.string.hyprmx_close.toString())
        runMainUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.hyprmx_close) }

        // Drains earlier for-result starts so the next one seen belongs to this file chooser.
        while (shadowOf(browser.get()).nextStartedActivityForResult != null) Unit
        val chosen = mutableListOf<Uri>()
        forgetFileProviderRoots()
        shadowOf(container.webView).webChromeClient.onShowFileChooser(container.webView, ValueCallback { chosen += it }, Params)
        runMainUntil { shadowOf(browser.get()).peekNextStartedActivityForResult() != null }
        val chooser = shadowOf(browser.get()).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // A result carrying data hands that URI to the page's callback unchanged.
        shadowOf(browser.get()).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.parse("content://pictures/1")))
        runMainUntil { chosen.isNotEmpty() }
        assertEquals(listOf(Uri.parse("content://pictures/1")), chosen)
        shadowOf(container.webView).webChromeClient.onShowFileChooser(container.webView, ValueCallback { chosen += it }, Params)
        runMainUntil { shadowOf(browser.get()).peekNextStartedActivityForResult() != null }
        // A result with no data is answered with a URI from the SDK's own file provider, whose
        // authority is the package name plus a fixed suffix.
        shadowOf(browser.get()).receiveResult(shadowOf(browser.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        runMainUntil { chosen.size == 2 }
        assertEquals("${app.packageName}.com.hyprmx.android.hyprmxfileprovider", chosen[1].authority)

        // Empties the application's start queue so the one-at-a-time checks below start clean.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // With oneAtATime set, a second platform browser start is skipped until
        // setOverlayPresented(false) clears the presented state.
        val overlays = OverlayActionHandler(app, oneAtATime = true)
        overlays.showPlatformBrowser(OUTSIDE)
        assertEquals(Uri.parse(OUTSIDE), nextStarted().data)
        overlays.showPlatformBrowser(OUTSIDE)
        assertNull(shadowOf(app).nextStartedActivity)
        overlays.setOverlayPresented(false)
        overlays.showPlatformBrowser(OUTSIDE)
        assertEquals(Uri.parse(OUTSIDE), nextStarted().data)
    }

    /**
     * Minimal chooser parameters: open mode, images only, no capture, and createIntent returns an
     * empty Intent.
     */
    private object Params : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent()
    }

    private companion object {
        const val PAGE = "http://127.0.0.1:9/browser"
        const val OUTSIDE = "http://127.0.0.1:9/outside"
    }
}
