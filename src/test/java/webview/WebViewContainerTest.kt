package webview

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.net.Uri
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
    private lateinit var viewModel: String
    private val webView: WebView get() = container.webView

    @Before
    fun setUp() {
        startSdkAnswering("""{"placements": []}""").let { server = it.first; controller = it.second }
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
        stopSdk()
        server.close()
    }

    private fun native(name: String, argument: String? = null) =
        controller.js("ViewModelController.callNative(ViewModelController.viewModels['$viewModel'], '$name', [${argument?.let { JSONObject.quote(it) } ?: ""}]);")

    private fun received() = controller.js("ViewModelController.viewModels['$viewModel'].received.join()") as String

    private fun jsResult(answers: MutableList<Boolean>) = JsResult { answers += it.result }

    @Test
    fun jsCommandsDriveTheWebViewAndPageEventsReachJs() {
        assertEquals("test-agent", webView.settings.userAgentString)
        assertTrue(webView.settings.javaScriptEnabled)
        native("setUrl", PAGE)
        native("runScript", "go()")
        native("navigateBack")
        native("setAdHtml", """{"data": "<p>ad</p>", "baseUrl": "$PAGE", "mimeType": "text/html", "encoding": "utf-8"}""")
        runMainUntil { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertEquals(PAGE, shadowOf(webView).lastLoadedUrl)
        assertEquals("go()", shadowOf(webView).lastEvaluatedJavascript)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals("<p>ad</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)

        val granted = mutableListOf<String>()
        shadowOf(webView).webChromeClient.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse(PAGE)
            override fun getResources() = arrayOf(CAMERA, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<String>) { granted += resources }
            override fun deny() { granted += "denied" }
        })
        assertEquals(listOf(CAMERA), granted)

        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, PAGE, null)
        client.onReceivedError(webView, -2, "offline", PAGE)
        assertEquals(PAGE, controller.js("ViewModelController.viewModels['$viewModel'].currentUrl"))
        assertTrue(received().contains("onPageStarted,onHistoryChanged,onReceivedError"))

        val crashed = webView
        assertTrue(client.onRenderProcessGone(crashed, null))
        runMainUntil { shadowOf(webView).lastLoadedUrl == PAGE }
        assertNotSame(crashed, webView)
        assertEquals(1, container.childCount)
        assertTrue(shadowOf(webView).webViewClient is WebViewEventClient)
    }

    @Test
    fun alertGetsOkOnlyConfirmGetsCancelAndDeclinedDialogsSettleAtOnce() {
        val answers = mutableListOf<Boolean>()
        val chrome = shadowOf(webView).webChromeClient
        chrome.onJsAlert(webView, PAGE, "hello", jsResult(answers))
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        chrome.onJsConfirm(webView, PAGE, "sure?", jsResult(answers))
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(View.VISIBLE, confirm.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(listOf(true, false), answers)

        controller.js("ViewModelController.viewModels['$viewModel'].nativeDialogs = false;")
        chrome.onJsAlert(webView, PAGE, "hello", jsResult(answers))
        chrome.onJsConfirm(webView, PAGE, "sure?", jsResult(answers))
        assertEquals(listOf(true, false, true, false), answers)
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
        assertFalse(client.shouldOverrideUrlLoading(webView, request(PAGE)))
        assertTrue(client.shouldOverrideUrlLoading(webView, request(BLOCKED)))
        assertTrue(client.shouldOverrideUrlLoading(webView, request(OLD)))
        assertEquals(NEW, shadowOf(webView).lastLoadedUrl)
        native("setUrl", PAGE)
        runMainUntil { shadowOf(webView).lastLoadedUrl == PAGE }
        shadowOf(webView).downloadListener.onDownloadStart(OLD, "agent", "", "image/png", 10)
        assertEquals(NEW, shadowOf(webView).lastLoadedUrl)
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
