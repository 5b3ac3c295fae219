/*
 * Plays a rewarded web offer through the whole SDK under Robolectric. showOffer starts the SDK
 * against a StandInAdServer whose init answer carries the offer, shows the ad, and builds the
 * offer-viewer activity from the intent the SDK started. Each test then acts as the page, through
 * the web view's JS interface (page), or as the core's view model, through callNative (native),
 * and drains the main looper after each step before asserting on dialogs, intents, toasts or JS.
 * Listener callbacks collect in events in call order. tearDown stops the SDK and closes the
 * server, so every test must set server first.
 */
package app.dialog

import app.core.forgetFileProviderRoots
import ads.jsbridge.AdEventJsBridge
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import presentation.SdkScreens
import app.core.BannerError
import app.core.HyprMXController
import app.core.StandInAdServer
import app.core.runMainUntil
import app.core.stopSdk
import com.flashlight.bright.rl.ever.R
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import com.hyprmx.android.sdk.overlay.HyprMXBrowserActivity
import com.iab.omid.library.jungroup.adsession.FriendlyObstructionPurpose
import java.util.Collections
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import placement.Placement
import placement.PlacementImpl
import placement.RewardListener
import presentation.js
import presentation.startSdkAnswering
import presentation.viewOf
import webview.WebViewContainer

/** The web offer's controller, from the SDK's start through the stand-in core's offer view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebOfferControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInAdServer
    private lateinit var core: HyprMXController
    private lateinit var screen: ActivityController<HyprMXOfferViewerActivity>
    private lateinit var viewModelId: String
    /**
     * Appended by the reward listener in call order; the synchronized wrapper guards it against
     * writes from any thread while the test reads it.
     */
    private val events: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Evaluated on each access, so it reads the activity of the current screen controller; it
     * works only after showOffer has set screen.
     */
    private val activity get() = screen.get()
    /**
     * Looks up the WebViewContainer in the activity's view tree on every access; the !! fails the
     * test if the offer screen holds none.
     */
    private val web get() = viewOf<WebViewContainer>(activity)!!.webView

    /**
     * The listener must be set before showAd so that no callback is missed, and the view model id
     * is read only once the activity start has been requested.
     */
    private fun showOffer(offer: String) {
        startSdkAnswering("""{"placements": [{"id": 1, "name": "Rewarded", "type": "rewarded"}], "offers": {"Rewarded": 1},
            "om_sdk_url": "http://127.0.0.1:9/omsdk.js", "fullscreen": {"Rewarded": {"offer": $offer}}}""")
            .let { server = it.first; core = it.second }
        (core.getPlacement("Rewarded") as PlacementImpl).listener = object : RewardListener {
            override fun onAdStarted(placement: Placement) { events += "started" }
            override fun onAdClosed(placement: Placement, finished: Boolean) { events += "closed:$finished" }
            override fun onAdDisplayError(placement: Placement, error: BannerError) { events += "error" }
            override fun onAdRewarded(placement: Placement, rewardText: String, engagementLevel: Int) { events += "rewarded:$rewardText:$engagementLevel" }
        }
        core.showAd("Rewarded")
        // showAd works asynchronously, so the main looper runs until the SDK asks for an activity;
        // the intent is only peeked here so that nextStartedActivity can still take it below.
        runMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The bridge channel's URL is the key of this offer's view model in
        // ViewModelController.viewModels, which native and the later JS assertions use.
        viewModelId = SdkScreens.offerViewModel!!.bridgeChannel!!.getUrl()
        // setup() takes the activity through create, start and resume with the SDK's own intent.
        screen = Robolectric.buildActivity(HyprMXOfferViewerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @After
    fun tearDown() {
        // Runs after failed tests too: the SDK is stopped before its server closes, and both
        // fields must have been set by then.
        stopSdk()
        server.close()
    }

    /** What the offer's page posts through its JS interface (the core turns it into the native call). */
    private fun page(name: String, body: String) {
        (shadowOf(web).getJavascriptInterface("AndroidOfferViewerJavascriptInterface") as AdEventJsBridge).postMessage(name, body)
        // Lets the native work triggered by the message, and anything it posts to the main thread,
        // run before the test asserts.
        idle()
    }

    /** A call of the core's offer view model on its native objects. */
    private fun native(name: String, vararg args: Any) {
        // Serializes the args as a JSON array, so ("setOrientationProperties", true, "landscape")
        // passes [true,"landscape"] to the view model's native call.
        core.js("ViewModelController.callNative(ViewModelController.viewModels['$viewModelId'], '$name', ${JSONArray(args.toList())});")
        idle()
    }

    private fun idle() {
        // A fixed pause gives work on other threads time to post back to the main looper before
        // that looper is drained.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun button(dialog: android.app.AlertDialog, which: Int) {
        // which is a DialogInterface button constant; the idle after the click lets the click's
        // follow-up work run.
        dialog.getButton(which).performClick()
        idle()
    }

    @Test
    fun dialogsRunTheirActionsAndClosingReportsTheRewardOnce() {
        // An offer with a reward of five gems and a cancel dialog; the reward is expected exactly
        // once, when the offer closes.
        showOffer("""{"id": "o1", "type": "web", "catalog_frame_url": "$PAGE", "reward": true, "reward_name": "gems", "reward_quantity": 5,
            "cancel_dialog": {"message": "Leave?", "exit": "Leave", "continue": "Stay"}}""")
        // The first button of the page's dialog lands on BUTTON_POSITIVE; clicking it runs that
        // button's script in the web view and dismisses the dialog.
        page("showDialog", """{"title": "Pick", "message": "Go on?", "buttons": [{"name": "Yes", "script": "picked('yes')"}, {"name": "No", "script": "picked('no')"}]}""")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Go on?", shadowOf(dialog).message)
        button(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("picked('yes')", shadowOf(web).lastEvaluatedJavascript)
        assertFalse(dialog.isShowing)

        // Back opens the offer's cancel dialog, and its negative button (Stay) leaves the activity
        // running.
        activity.onBackPressed()
        idle()
        val cancel = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Leave?", shadowOf(cancel).message)
        button(cancel, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        idle()
        // A second back and the positive button (Leave) finish the activity.
        button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE)
        runMainUntil { activity.isFinishing }
        // Robolectric does not destroy a finishing activity by itself, so the rest of the
        // lifecycle is run by hand before waiting for the close event.
        screen.pause().stop().destroy()
        runMainUntil { "closed:true" in events }
        // Exactly one reward, between started and closed, with the name and quantity taken from
        // the offer JSON.
        assertEquals(listOf("started", "rewarded:gems:5", "closed:true"), events)
        assertNull(SdkScreens.offerViewModel)
    }

    @Test
    fun deviceRequestsOfThePageReachTheDevice() {
        showOffer("""{"id": "o2", "type": "web", "catalog_frame_url": "$PAGE"}""")
        // A locked landscape request maps to SCREEN_ORIENTATION_SENSOR_LANDSCAPE on the activity.
        native("setOrientationProperties", true, "landscape")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        // The page sends a string resource id as decimal text, and the toast shows the resolved
        // string.
        page("showToast", R.string.hyprmx_skip_ad.toString())
        assertEquals("Skip ad", ShadowToast.getTextOfLatestToast())
        // The shared text arrives as EXTRA_TEXT of the intent wrapped in a chooser.
        page("openShareSheet", "look at this")
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("look at this", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        page("createCalendarEvent", """{"description": "Sale", "start": "2030-01-02T10:00:00+00:00"}""")
        assertEquals(Intent.ACTION_INSERT, shadowOf(app).nextStartedActivity.action)
        page("reportPowerState", "")
        // The power state comes back asynchronously as a JS event dispatched into the page, so the
        // test polls the last evaluated script.
        runMainUntil { shadowOf(web).lastEvaluatedJavascript?.contains("\"hyprDevicePowerState\", { detail: \"low_power_mode_off\"") == true }

        // The permission list travels as a JSON string inside the argument array; request code 7
        // goes to the activity's request and comes back in the result.
        native("permissionRequest", """["${Manifest.permission.CAMERA}"]""", 7)
        assertEquals(7, shadowOf(activity).lastRequestedPermission.requestCode)
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; the view model's received list
        // shows that the response reached the core.
        activity.onRequestPermissionsResult(7, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        assertEquals(true, core.js("ViewModelController.viewModels['$viewModelId'].received.indexOf('permissionResponse') >= 0"))

        // The page's file input: the chooser opens, and the picked image answers the page.
        var picked: Array<Uri>? = null
        forgetFileProviderRoots()
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, NoParams())
        idle()
        // the permission request above is queued too: the chooser is the one asked after it
        val chooser = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == Intent.ACTION_CHOOSER }
        // An OK result whose data is a content URI is what reaches the page's ValueCallback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(IMAGE)))
        runMainUntil { picked != null }
        assertEquals(IMAGE, picked!!.single().toString())

        page("openOutsideApplication", "$PAGE/app")
        // openOutsideApplication and showPlatformBrowser start an activity with the URL as its
        // data, while showHyprMXBrowser starts HyprMXBrowserActivity.
        assertEquals(Uri.parse("$PAGE/app"), shadowOf(app).nextStartedActivity.data)
        page("showHyprMXBrowser", "$PAGE/more")
        assertEquals(HyprMXBrowserActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        page("showPlatformBrowser", PAGE)
        assertEquals(Uri.parse(PAGE), shadowOf(app).nextStartedActivity.data)
        // The view model records that a browser was opened.
        assertEquals(true, core.js("ViewModelController.viewModels['$viewModelId'].browserOpened"))
    }

    @Test
    fun measurementSessionAndCustomCloseFollowThePage() {
        showOffer("""{"id": "o3", "type": "web", "catalog_frame_url": "$PAGE"}""")
        // The controller's session is set by startOMSession and cleared by endOMSession.
        val om = core.openMeasurementController!!
        page("startOMSession", """{"contentType": "html"}""")
        val session = om.session!!.getAdSession()!!
        assertTrue(session.started)
        // The measurement session watches the offer's web view.
        assertEquals(web, session.adView)
        page("startOMSession", """{"contentType": "html"}""")
        // A second start keeps the existing session instead of creating another.
        assertEquals(session, om.session!!.getAdSession())

        // Custom close adds a view with id hyprmx_custom_close and registers it as a CLOSE_AD
        // friendly obstruction; turning it off removes both again.
        native("useCustomClose", true)
        val pixel = activity.findViewById<android.view.View>(R.id.hyprmx_custom_close)
        assertNotNull(pixel)
        assertEquals(FriendlyObstructionPurpose.CLOSE_AD, session.obstructions[pixel])
        native("useCustomClose", false)
        assertNull(activity.findViewById(R.id.hyprmx_custom_close))
        assertTrue(session.obstructions.isEmpty())
        page("endOMSession", "")
        assertTrue(session.finished)
        // Ending finishes the session and clears it from the controller.
        assertNull(om.session)

        native("showErrorDialog", "It broke")
        val error = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("It broke", shadowOf(error).message)
        // The error dialog's negative button finishes the offer activity.
        button(error, DialogInterface.BUTTON_NEGATIVE)
        runMainUntil { activity.isFinishing }
    }

    @Test
    fun mutedAudioIsWhatTheCoreReads() {
        // No placements are needed, because this test reads only the core's audio listener.
        startSdkAnswering("""{"placements": []}""").let { server = it.first; core = it.second }
        assertEquals(false, core.js("HYPRNativeAudioListener.getIsMuted()"))
        (app.getSystemService(AudioManager::class.java)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
        assertEquals(true, core.js("HYPRNativeAudioListener.getIsMuted()"))
    }

    /**
     * File chooser parameters for a single image open: no capture, title or file name hint.
     */
    private class NoParams : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    private companion object {
        /**
         * PAGE is both the offer's frame URL and the base of the URLs the page asks to open.
         */
        const val PAGE = "http://127.0.0.1:9/offer"
        const val IMAGE = "content://images/1"
    }
}
