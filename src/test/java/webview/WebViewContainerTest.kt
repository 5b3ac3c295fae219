/*
 * Drives a WebViewContainer bound to a JavaScript view model created through the SDK's controller.
 * Setup starts the SDK with no placements and registers a view model that sets the page URL,
 * native dialogs, one allowed permission and a navigation map. It then binds a container in a live
 * Activity to that view model. native() issues commands from the JavaScript side, and received()
 * reads the events the view model got back. The tests check commands reaching the WebView, page
 * and chrome callbacks reaching JavaScript, and JavaScript decisions steering dialogs, navigations
 * and downloads.
 */
package webview

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.core.HyprMXController
import app.core.StandInAdServer
import app.core.runMainUntil
import app.core.stopSdk
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import presentation.js
import presentation.startSdkAnswering

/** An ad web view bound to a view model of the stand-in core JS: its commands, events and decisions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewContainerTest {
    private lateinit var server: StandInAdServer
    private lateinit var controller: HyprMXController
    private lateinit var container: WebViewContainer
    /**
     * Holds the value the setup script evaluates to. native() and received() use it as the key
     * into ViewModelController.viewModels.
     */
    private lateinit var viewModel: String
    /**
     * Read through the container on every access, because a render-process crash replaces the
     * container's WebView and a stored reference would point at the old view.
     */
    private val webView: WebView get() = container.webView

    @Before
    fun setUp() {
        startSdkAnswering("""{"placements": []}""").let { server = it.first; controller = it.second }
        // The tests below rely on these values: vm.url is PAGE, only CAMERA may be granted,
        // BLOCKED maps to NAVIGATION_BLOCKED and OLD is rewritten to NEW.
        viewModel = controller.js("""var vm = Object.create(HYPRWebViewModel); vm.url = "$PAGE"; vm.nativeDialogs = true;
            vm.permissions = ["$CAMERA"]; vm.navigation = {"$BLOCKED": "NAVIGATION_BLOCKED", "$OLD": "$NEW"};
            ViewModelController.add("test", vm);""") as String
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = WebViewContainer(activity, null, null, 16)
        container.setContainingActivity(activity)
        activity.setContentView(container)
        container.bindViewModel(viewModel, "test-agent")
    }

    @After
    fun tearDown() {
        // Tears down in reverse order of setup: the container first, then the SDK, then the
        // server.
        container.destroy()
        stopSdk()
        server.close()
    }

    private fun native(name: String, argument: String? = null) =
        controller.js("ViewModelController.callNative(ViewModelController.viewModels['$viewModel'], '$name', [${argument?.let { JSONObject.quote(it) } ?: ""}]);")

    /**
     * Array.join with no separator uses commas, which is why the event check below looks for a
     * comma-separated run of names.
     */
    private fun received() = controller.js("ViewModelController.viewModels['$viewModel'].received.join()") as String

    @Test
    fun jsCommandsDriveTheWebViewAndPageEventsReachJs() {
        assertEquals("test-agent", webView.settings.userAgentString)
        assertTrue(webView.settings.javaScriptEnabled)
        // The shadow starts with no back history. This setting lets the navigateBack command reach
        // goBack, which the count below expects exactly once.
        shadowOf(webView).setCanGoBack(true)
        native("setUrl", PAGE)
        native("runScript", "go()")
        native("navigateBack")
        native("setAdHtml", """{"data": "<p>ad</p>", "baseUrl": "$PAGE", "mimeType": "text/html", "encoding": "utf-8"}""")
        // Waits only for the last command's effect; the assertions below take the three earlier
        // commands as already applied by then.
        runMainUntil { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertEquals(PAGE, shadowOf(webView).lastLoadedUrl)
        assertEquals("go()", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals("<p>ad</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)

        val granted = mutableListOf<String>()
        // The page asks for camera and audio, but vm.permissions lists only CAMERA, so grant
        // receives just that and deny is never reached.
        shadowOf(webView).webChromeClient.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse(PAGE)
            override fun getResources() = arrayOf(CAMERA, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<String>) { granted += resources }
            override fun deny() { granted += "denied" }
        })
        assertEquals(listOf(CAMERA), granted)

        val client = shadowOf(webView).webViewClient
        // With PAGE in history, the expected events include onHistoryChanged between onPageStarted
        // and onReceivedError.
        shadowOf(webView).pushEntryToHistory(PAGE)
        client.onPageStarted(webView, PAGE, null)
        client.onReceivedError(webView, -2, "offline", PAGE)
        assertEquals(PAGE, controller.js("ViewModelController.viewModels['$viewModel'].currentUrl"))
        assertTrue(received().contains("onPageStarted,onHistoryChanged,onReceivedError"))

        val crashed = webView
        // Returning true reports the crash as handled. The container then builds a new WebView
        // that loads PAGE, so waiting for that load means waiting for the replacement view.
        assertTrue(client.onRenderProcessGone(crashed, null))
        runMainUntil { shadowOf(webView).lastLoadedUrl == PAGE }
        assertNotSame(crashed, webView)
        // Only the replacement is left as a child; the crashed view has been removed from the
        // container.
        assertEquals(1, container.childCount)
        // The new view has to be wired up again, so this checks that its client is a
        // WebViewEventClient.
        assertTrue(shadowOf(webView).webViewClient is WebViewEventClient)
    }

    @Test
    fun alertGetsOkOnlyConfirmGetsCancelBackSettlesAndDeclinedDialogsSettleAtOnce() {
        val confirmed = mutableListOf<JsResult>()
        val chrome = shadowOf(webView).webChromeClient
        // Raises an alert or a confirm and checks that the negative button is hidden for an alert
        // and shown for a confirm. It then presses the given button and idles the main looper, so
        // the result is settled before it is returned.
        fun dialog(alert: Boolean, button: Int) = JsResult { confirmed += it }.also { result ->
            if (alert) chrome.onJsAlert(webView, PAGE, "hello", result) else chrome.onJsConfirm(webView, PAGE, "sure?", result)
            val shown = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertEquals(if (alert) View.GONE else View.VISIBLE, shown.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
            shown.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val alert = dialog(alert = true, AlertDialog.BUTTON_POSITIVE)
        val confirm = dialog(alert = false, AlertDialog.BUTTON_NEGATIVE)
        // The receiver list grows only for confirmed results. The OK alert is in it, while the
        // cancelled confirm is checked through its shadow instead.
        assertEquals(listOf(alert), confirmed)
        assertTrue(shadowOf(confirm).wasCancelled())
        val backed = JsResult { confirmed += it }.also { chrome.onJsAlert(webView, PAGE, "hello", it) }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(backed).wasCancelled())

        // With native dialogs off, no dialog is shown and no looper step runs before the checks.
        // Both results must therefore be settled inside the chrome callbacks themselves: the alert
        // confirmed and the confirm cancelled.
        controller.js("ViewModelController.viewModels['$viewModel'].nativeDialogs = false;")
        val declinedAlert = JsResult { confirmed += it }.also { chrome.onJsAlert(webView, PAGE, "hello", it) }
        val declinedConfirm = JsResult { confirmed += it }.also { chrome.onJsConfirm(webView, PAGE, "sure?", it) }
        assertEquals(listOf(alert, declinedAlert), confirmed)
        assertTrue(shadowOf(declinedConfirm).wasCancelled())
    }

    @Test
    fun navigationsAndDownloadsFollowTheJsDecision() {
        val client = shadowOf(webView).webViewClient
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // PAGE has no navigation entry, so the WebView loads it itself and this returns false.
        // BLOCKED and OLD are both taken over and return true, and OLD is loaded as NEW instead.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(PAGE)))
        assertTrue(client.shouldOverrideUrlLoading(webView, request(BLOCKED)))
        assertTrue(client.shouldOverrideUrlLoading(webView, request(OLD)))
        assertEquals(NEW, shadowOf(webView).lastLoadedUrl)
        // Puts PAGE back as the last loaded URL, so a NEW after the next download can only have
        // come from that download.
        native("setUrl", PAGE)
        runMainUntil { shadowOf(webView).lastLoadedUrl == PAGE }
        // A download of OLD follows the same map and loads NEW.
        shadowOf(webView).downloadListener.onDownloadStart(OLD, "agent", "", "image/png", 10)
        assertEquals(NEW, shadowOf(webView).lastLoadedUrl)
        // BLOCKED leads to no load, so NEW stays the last loaded URL.
        shadowOf(webView).downloadListener.onDownloadStart(BLOCKED, "agent", "", "image/png", 10)
        assertEquals(NEW, shadowOf(webView).lastLoadedUrl)
    }

    private companion object {
        const val PAGE = "http://127.0.0.1:9/page"
        const val BLOCKED = "http://127.0.0.1:9/blocked"
        const val OLD = "http://127.0.0.1:9/old"
        const val NEW = "http://127.0.0.1:9/new"
        const val CAMERA = PermissionRequest.RESOURCE_VIDEO_CAPTURE
    }
}
