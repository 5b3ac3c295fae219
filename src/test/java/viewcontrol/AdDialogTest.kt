/*
 * Follows a dialog request from an offer page, through the SDK, to the screen. The SDK is started
 * with one rewarded placement whose offer is a web page, and showAd launches the offer viewer
 * activity, which the test builds up to started. A showDialog message is then posted through the
 * page's JavaScript bridge. The test checks that the dialog pauses the web view, that the positive
 * button dismisses it and evaluates that button's script, and that the web view resumes
 * afterwards.
 */
package viewcontrol

import ads.jsbridge.AdEventJsBridge
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import app.core.StandInAdServer
import app.core.runMainUntil
import app.core.stopSdk
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import presentation.startSdkAnswering
import presentation.viewOf
import webview.WebViewContainer

/** The native dialog an offer's page asks for, from the SDK's start through the stand-in core. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdDialogTest {
    /**
     * Nullable so that tearDown can still run when the test fails before this is assigned; close
     * is then skipped.
     */
    private var server: StandInAdServer? = null

    @After
    fun tearDown() {
        stopSdk()
        server?.close()
    }

    @Test
    fun dialogPausesTheAdItsButtonRunsItsScriptAndDismissResumes() {
        val app = RuntimeEnvironment.getApplication()
        val (adServer, core) = startSdkAnswering("""{"placements": [{"id": 1, "name": "Rewarded", "type": "rewarded"}],
            "offers": {"Rewarded": 1}, "fullscreen": {"Rewarded": {"offer": {"id": "o1", "type": "web",
            "catalog_frame_url": "http://127.0.0.1:9/offer.html"}}}}""")
        server = adServer
        core.showAd("Rewarded")
        // peek leaves the start intent queued, so nextStartedActivity below can still take it.
        runMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        // Created and started, not resumed: the ad's web view has been neither paused nor resumed yet.
        val activity = Robolectric.buildActivity(HyprMXOfferViewerActivity::class.java, shadowOf(app).nextStartedActivity)
            .create().start().get()
        val web = shadowOf(viewOf<WebViewContainer>(activity)!!.webView)
        (web.getJavascriptInterface("AndroidOfferViewerJavascriptInterface") as AdEventJsBridge).postMessage("showDialog",
            """{"title": "Pick", "message": "Go on?", "buttons": [{"name": "Yes", "script": "picked('yes')"}, {"name": "No", "script": ""}]}""")
        runMainUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The activity was never resumed, so this pause can only come from the dialog being shown.
        assertTrue(web.wasOnPauseCalled())
        assertFalse(web.wasOnResumeCalled())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the click posted to the main looper, so the dismissal and the script call are
        // done before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals("picked('yes')", web.lastEvaluatedJavascript)
        // This was false while the dialog was up and is true now, so dismissing the dialog is what
        // resumes the web view.
        assertTrue(web.wasOnResumeCalled())
    }
}
