/*
 * Drives one full-screen web offer from the activity's lifecycle calls: onCreate binds the offer's
 * web view and shows it, then hands the JS side a presenter adapter, after which JS requests come
 * back through the WebAdController methods. Most of those methods wrap a body object and launch it
 * on this controller's own main-thread scope, which onDestroy cancels after handing the result
 * report and the delayed web view destruction to the view model's scope. The dialogs it opens are
 * kept in fields so that onDestroy can dismiss them.
 */
package com.hyprmx.android.sdk.activity

import ad.webview.control.FullScreenPresenterAdapter
import ad.webview.control.WebAdController
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdDialogHelper
import app.core.ApplicationModuleImpl2
import app.core.ImageCaptureListener
import app.core.StateHolder
import app.dialog.ActivityResultAction
import app.dialog.BrowserClosedCoroutine
import app.dialog.CaptureImageCoroutine
import app.dialog.CloseAdCoroutine
import app.dialog.CreateCalendarEventCoroutine
import app.dialog.DelayedWebViewDestroyCoroutine
import app.dialog.DialogClickListener
import app.dialog.DismissOfferCancellationCoroutine
import app.dialog.EndOmSessionCoroutine
import app.dialog.NotifyAdResultAction
import app.dialog.OpenOutsideAppContinuation
import app.dialog.OpenShareSheetContinuation
import app.dialog.ReportPowerStateContinuation
import app.dialog.SetClosableContinuation
import app.dialog.SetOrientationContinuation
import app.dialog.ShowDialogCoroutine
import app.dialog.ShowErrorDialogCoroutine
import app.dialog.ShowHyprMXBrowserCoroutine
import app.dialog.ShowPlatformBrowserCoroutine
import app.dialog.ShowToastCoroutine
import app.dialog.StartOmSessionContinuation
import app.dialog.StorePictureCoroutine
import app.dialog.UseCustomCloseContinuation
import app.dialog.requestPermissions
import app.logging.HyprMXLog
import app.openmeasurement.DefaultOpenMeasurementController
import app.preload.WebViewCache
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import overlay.ImageCapturer
import overlay.OverlayActionHandler
import overlay.OverlayActions
import powersave.PowerSaveModeListener
import presentation.PresentationListener
import viewcontrol.DialogHolder
import viewcontrol.ActionSink
import viewcontrol.Controller
import viewcontrol.ViewPresenterImpl
import webview.WebViewActions
import webview.WebViewContainer

/**
 * The controller of a full-screen web offer, hosted by HyprMXOfferViewerActivity. It lays out the
 * ad screen (a root RelativeLayout holding the offer's web view), hands the offer's JS view model a
 * FullScreenPresenterAdapter, and runs each WebAdController call through its body in app/dialog on
 * the main thread.
 */
open class HyprMXBaseViewController(
    activity: AppCompatActivity,
    @JvmField val savedInstanceState: Bundle?,
    @JvmField val viewModel: ApplicationModuleImpl2
) : WebAdController, ImageCaptureListener, ActionSink, Controller, CoroutineScope {

    /**
     * SupervisorJob keeps one failed body from cancelling the others, and Dispatchers.Main runs
     * every launched body on the main thread, where views and dialogs have to be touched.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Main + CoroutineName("HyprMXBaseViewController")

    /** The hosting activity. */
    @JvmField
    val activity: AppCompatActivity = activity

    /** The activity again, as the target of orientation requests (HyprMXOfferViewerActivity). */
    @JvmField
    val offerViewerActivity: Any = activity

    /**
     * Read once from the view model at construction, like the other fields taken from it.
     */
    val presentationController: PresentationListener? = viewModel.presentationListener

    @JvmField
    val powerSaveModeListener: PowerSaveModeListener = viewModel.powerSaveModeListener

    /** The Open Measurement controller, once the core JS has named the OM library. */
    @JvmField
    val omController: DefaultOpenMeasurementController? = StateHolder.defaultState.controller?.openMeasurementController

    /** The network-error dialog. */
    @JvmField
    val dialogHelper: AdDialogHelper = viewModel.adDialogHelper

    @JvmField
    val overlayActions: OverlayActions = OverlayActionHandler(activity)

    /** The offer's JS view model. */
    @JvmField
    val fullScreenViewModel = FullScreenViewModel(viewModel.bridgeChannel)

    /** One capturer from the chooser to its result: it keeps the camera file in between. */
    @JvmField
    val imageCapturer = ImageCapturer()

    /** The presenter of the ad-requested native dialog. */
    @JvmField
    val dialogPresenter = ViewPresenterImpl(DialogHolder(), this, this)

    /** The offer's web view: the one preloaded for its view model, else a new one. */
    @JvmField
    val webViewContainer: WebViewContainer

    /** The offer-cancellation dialog while it exists. */
    @JvmField
    var offerCancellationDialog: Dialog? = null

    /** The reward state, as the view model tells it. */
    val adState: FullScreenViewModel
        get() = fullScreenViewModel

    /** Set once the reward and dismissal are reported. */
    var adResultNotified = false

    /**
     * Created at construction but filled only in onCreate, which adds the web view to it and sets
     * it as the content view.
     */
    private val root = RelativeLayout(activity)

    /**
     * The bridge channel's URL serves as the view model id, both for finding a preloaded web view
     * and for bindViewModel.
     */
    private val viewModelId: String = viewModel.bridgeChannel?.getUrl() ?: ""

    init {
        // A preloaded web view is looked up only when preloadController is a WebViewCache; any
        // other controller, or no hit, gives a fresh WebViewContainer on the activity.
        webViewContainer = (viewModel.preloadController as? WebViewCache)?.getPreloadedWebView(viewModelId)
            ?: WebViewContainer(activity)
    }

    /** The ad screen's root layout. */
    fun rootLayout(): RelativeLayout = root

    open fun onCreate() {
        // allowedOrientation 1 locks portrait and 2 locks sensor landscape; any other value leaves
        // the requested orientation as it was.
        when (viewModel.adData.allowedOrientation) {
            1 -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            2 -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        webViewContainer.setContainingActivity(activity)
        webViewContainer.bindViewModel(viewModelId, viewModel.adData.userAgent)
        root.addView(webViewContainer, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        activity.setContentView(root)
        // The presenter adapter is posted last, after the web view is in the content view, so the
        // JS side gets it only once there is a screen to act on.
        viewModel.bridgeChannel?.postMessage(FullScreenPresenterAdapter(this, this))
    }

    open fun onResume() {
        // The WebView's own resume and pause follow the activity's, so the page's work is paused
        // while the ad is not in front.
        webViewContainer.webView.onResume()
    }

    open fun onPause() {
        webViewContainer.webView.onPause()
    }

    open fun onBackPressed() {
        // A back press only goes to the JS view model as an event; the activity is not finished
        // here.
        fullScreenViewModel.onBackPressed()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is handled on this controller's main-thread scope; once onDestroy has
        // cancelled that scope, nothing launched here runs.
        launch { ActivityResultAction(this@HyprMXBaseViewController, requestCode, resultCode, data)() }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        fullScreenViewModel.onPermissionResult(requestCode, permissions, grantResults)
    }

    /** Reports the ad's result, ends its measurement and lets the web view go after a delay. */
    open fun onDestroy() {
        // Open dialogs are dismissed first, so their windows do not outlive the activity.
        offerCancellationDialog?.dismiss()
        dialogHelper.dismissDialog()
        // The result report and the delayed web view destruction run on the view model's scope,
        // because cancel() at the end stops every job of this controller's scope, including ones
        // not yet started.
        val appScope = viewModel.coroutineScope
        appScope.launch { NotifyAdResultAction(this@HyprMXBaseViewController)() }
        omController?.endSession()
        // The web view leaves the layout and drops its activity before the delayed destroy, so it
        // is detached from this screen when that runs.
        root.removeView(webViewContainer)
        webViewContainer.setContainingActivity(null)
        appScope.launch { DelayedWebViewDestroyCoroutine(webViewContainer).run() }
        // Cancelling comes last and stops the bodies still pending on this controller's scope.
        cancel()
    }

    /** Closes the ad: the activity finishes and onDestroy reports the result. */
    fun finishAdExperience() {
        HyprMXLog.logDebug("closeAdExperience")
        activity.finish()
    }

    /**
     * Each body object is cast to a suspend CoroutineScope lambda and launched on this scope, so
     * it runs on the main thread and is cancelled by onDestroy; a body of any other type makes the
     * cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun run(body: Any) {
        launch(block = body as suspend CoroutineScope.() -> Unit)
    }

    override fun reportPowerState() = run(ReportPowerStateContinuation(this, null))

    override fun setClosable(closable: Boolean) = run(SetClosableContinuation(null))

    override fun useCustomClose(enabled: Boolean) = run(UseCustomCloseContinuation(this, null, enabled))

    /** The web offer screen has no navigation buttons. */
    override fun setForwardButtonEnabled(enabled: Boolean) {
    }

    override fun setBackButtonEnabled(enabled: Boolean) {
    }

    override fun createCalendarEvent(data: String) = run(CreateCalendarEventCoroutine(this, data, null))

    override fun captureImage() = run(CaptureImageCoroutine(this, null))

    /**
     * storePicture and permissionRequest launch their suspend call directly instead of going
     * through run, but on the same scope.
     */
    override fun storePicture(url: String) {
        launch { StorePictureCoroutine(this@HyprMXBaseViewController, url).run() }
    }

    override fun showPlatformBrowser(url: String) = run(ShowPlatformBrowserCoroutine(this, url, null))

    override fun showHyprMXBrowser(url: String) = run(ShowHyprMXBrowserCoroutine(this, url, null))

    override fun hyprMXBrowserClosed() = run(BrowserClosedCoroutine(this, null))

    override fun showToast(duration: Int) = run(ShowToastCoroutine(this, duration, null))

    override fun dismissOfferCancellationDialog() = run(DismissOfferCancellationCoroutine(this, null))

    override fun showDialog(title: String) = run(ShowDialogCoroutine(this, title, null))

    /**
     * The body receives forceOrientation second and the enabled flag last, the reverse of this
     * method's parameter order.
     */
    override fun setOrientationProperties(forceOrientationEnabled: Boolean, forceOrientation: String) =
        run(SetOrientationContinuation(this, forceOrientation, null, forceOrientationEnabled))

    override fun permissionRequest(action: String, id: Int) {
        launch { requestPermissions(action, this@HyprMXBaseViewController, id) }
    }

    override fun endOMSession() = run(EndOmSessionCoroutine(this, null))

    override fun startOMSession(sessionData: String) = run(StartOmSessionContinuation(this, sessionData, null))

    override fun closeAdExperience() = run(CloseAdCoroutine(this, null))

    override fun showErrorDialog(formMessage: String) = run(ShowErrorDialogCoroutine(this, formMessage, null))

    /** The exit button ends the offer through the view model; the other one only closes the dialog. */
    override fun showCancelDialog(backEndMessage: String, action: String, actionEventName: String) {
        // The dialog is built and shown inside launch, so on the main thread, and is kept in
        // offerCancellationDialog so that onDestroy can dismiss it.
        launch {
            // setCancelable(false) keeps back presses and outside taps from closing it, so one of
            // its two buttons has to be used.
            val dialog = AlertDialog.Builder(activity).setMessage(backEndMessage)
                .setPositiveButton(action, DialogClickListener(this@HyprMXBaseViewController, 0))
                .setNegativeButton(actionEventName, null)
                .setCancelable(false)
                .create()
            offerCancellationDialog = dialog
            // While the activity is finishing, no new window is opened: the dialog is stored but
            // not shown.
            if (!activity.isFinishing) dialog.show()
        }
    }

    override fun openOutsideApplication(url: String) = run(OpenOutsideAppContinuation(this, url, null))

    override fun openShareSheet(data: String) = run(OpenShareSheetContinuation(this, data, null))

    /**
     * A null image is sent as an empty string, and the result is dropped when the presenter does
     * not implement WebViewActions.
     */
    override fun imageCaptured(image: String?) {
        (webViewContainer.presenter as? WebViewActions)?.imageCaptured(image ?: "")
    }

    /** A button of the ad-requested dialog runs its script in the offer's page. */
    override fun dispatch(action: String) {
        // The script's result is discarded, since no callback is given.
        webViewContainer.webView.evaluateJavascript(action, null)
    }
}
