/*
 * Hosts an ad web view inside a FrameLayout and builds the presenter that drives it. loadAd checks
 * the SDK initialization state, the placement name and the size, in that order, and reports the
 * first failure to the listener. It then asks the JS engine to bind a view model and creates a
 * BannerPresenter whose WebViewBridge feeds the web view its URL. Layout, attach, detach and
 * visibility callbacks forward container size, interactivity and visibility state to the
 * presenter's delegate. Overlay actions go to OverlayActionHandler, and visibility tracking runs
 * as a job on a CancellableScope.
 */
package banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import presentation.SdkScreens
import webview.WebViewFactory
import app.core.BannerError
import app.core.HyprMX
import app.core.InitializationStatus
import app.core.StateHolder
import app.core.asString
import app.logging.HyprMXLog
import app.factory.PresenterFactoryHolder
import jscall.JsCallRequest
import navigation.NavigationHandler
import overlay.OverlayActionHandler
import overlay.OverlayActions
import presentation.PresenterFactory
import webview.WebViewContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * An [android.view.View] designed to show an ad with the size defined by [AdSize].
 */
class BannerView(
    context: Context,
    attrs: AttributeSet?,
    placementName: String,
    adSize: AdSize
) : FrameLayout(context, null, 0),
    BannerAdController,
    OverlayActions,
    OverlayActionHandler.OverlayHost,
    VisibilityListener,
    CoroutineScope by MainScope() {
    /**
     * Calendar, picture, browser, share-sheet and toast actions are forwarded to this handler;
     * overlayContext and overlayListener read and write straight through to it.
     */
    private val overlayDelegate = OverlayActionHandler(context)
    /**
     * Each change pushes the attach state to the presenter's delegate as its interactive flag;
     * before a presenter exists the value is only stored, and loadAd applies it when it builds
     * one.
     */
    private var attachedToWindow: Boolean by Delegates.observable(false) { _, _, attached ->
        presenter?.let { (it as BannerPresenter).delegate.setInteractive(attached) }
    }

    /**
     * Without a set factory, the presenterFactory from the application module held by StateHolder is used;
     * if that is also unavailable, loadAd creates no presenter and reports nothing.
     */
    internal var presenterFactory: PresenterFactory? = null
        get() {
            // A factory set on this field wins; the fallback is looked up on every read, not
            // cached.
            return field
                ?: StateHolder
                    .defaultState
                    .controller
                    ?.applicationModule
                    ?.presenterFactory
        }
    /**
     * Set by loadAd and reset by clearPresenter; whether it is null decides if loadAd builds a new
     * presenter or only resizes the current one.
     */
    internal var presenter: BannerAdLoader? = null
    var listener: BannerAdListener? = null
    /**
     * Held as a property so the initialization check in loadAd can read another
     * InitializationStatus.
     */
    internal var hyprMX: InitializationStatus = HyprMX.INSTANCE
    /**
     * Assigned in init through setupWebView(true), so it is set before any other member reads it.
     */
    internal lateinit var webView: WebViewContainer
    var placementName: String = ""
    /**
     * When null, loadAd uses the measured size only if useCustomSize is true; otherwise it fails
     * with AD_SIZE_NOT_SET.
     */
    var adSize: AdSize? = null
    /**
     * Example: laid out at 320.4 x 50 dp with adSize null and this true, loadAd requests
     * CustomAdSize(320, 50).
     */
    internal var useCustomSize = false
    private var visibilityTracker: Cancellable? = null
    /**
     * One instance, so onDetachedFromWindow removes the same listener that onAttachedToWindow
     * added.
     */
    private val layoutListener = BannerLayoutListener(this)

    var overlayContext: Context?
        get() = overlayDelegate.overlayContext
        set(value) {
            overlayDelegate.overlayContext = value
        }

    var overlayListener: OverlayActionHandler.OverlayHost?
        get() = overlayDelegate.overlayListener
        set(value) {
            overlayDelegate.overlayListener = value
        }

    /**
     * setupWebView runs before adSize is assigned below, so at this point adSize is still null and
     * the first web view gets no size layout params here.
     */
    init {
        setupWebView(true)
        overlayListener = this
        visibilityTracker = CancellableScope(this)
        this.placementName = placementName
        this.adSize = adSize
    }

    /**
     * Call this method to load the ad content.
     */
    fun loadAd() {
        // Measured pixels converted to dp; before the first layout both values are 0.
        val actualWidth = SdkScreens.pxToDp(width, context)
        val actualHeight = SdkScreens.pxToDp(height, context)

        HyprMXLog.logDebug(
            """
      HyprMXBannerView.loadAd 
          HyprMX = ${HyprMX.INSTANCE.getInitializationState().asString()}
          placementName = $placementName
          definedSize = $adSize
          actualWidth = $actualWidth
          actualHeight = $actualHeight
          useCustomSize = $useCustomSize
      """
        )

        // any state other than 4 means HyprMX is not initialized yet
        if (hyprMX.getInitializationState() != 4) {
            val error = BannerError.SDK_NOT_INITIALIZED
            HyprMXLog.logError("HyprMX has not been initialized.  Please initialize HyprMX before calling loadAd on HyprMXBannerView")
            listener?.onAdFailedToLoad(this, error)
            return
        }

        // isBlank also rejects names made only of whitespace.
        if (placementName.isBlank()) {
            val error = BannerError.PLACEMENT_NAME_NOT_SET
            HyprMXLog.logError("Please set the placement name before calling loadAd on HyprMXBannerView")
            listener?.onAdFailedToLoad(this, error)
            return
        }

        val bannerAdSize = adSize ?: if (useCustomSize) {
            AdSize.CustomAdSize(actualWidth.roundToInt(), actualHeight.roundToInt())
        } else {
            val error = BannerError.AD_SIZE_NOT_SET
            HyprMXLog.logError("Please set the banner size before calling loadAd on HyprMXBannerView")
            listener?.onAdFailedToLoad(this, error)
            return
        }

        // When a presenter already exists, a repeated loadAd only passes the new size on and
        // returns, with no new web view or view model.
        presenter?.let {
            (it as BannerPresenter).setAdSize(bannerAdSize, actualWidth, actualHeight)
            return
        }

        // Adds a web view only if the current one is no longer a child (for example after
        // clearViews), then reapplies adSize.
        setupWebView(false)
        // With no factory, presenter stays null and the listener hears nothing.
        presenter = presenterFactory?.let { pf ->
            val factoryHolder = pf as PresenterFactoryHolder
            val jsEngine = factoryHolder.jsEngine
            val coroutineScope = factoryHolder.coroutineScope
            // the placement name is placed inside a single-quoted JS string
            val escapedPlacementName = placementName.replace("\\", "\\\\").replace("'", "\\'")
            val viewModelIdentifier =
                (jsEngine.evaluate("HYPRPresentationController.bindBannerViewModel('$escapedPlacementName');") as String?) ?: ""
            val jsCallRequest = JsCallRequest(jsEngine, viewModelIdentifier, "ViewModelController.removeViewModel")
            val navigationHandler = NavigationHandler(jsCallRequest, coroutineScope)
            val viewState = WebViewBridge(jsCallRequest, 0)
            // The bridge is seeded with the current container size, attach state and visibility
            // before the web view loads its URL; the ad size is applied last.
            BannerPresenter(this, placementName, jsEngine, coroutineScope, jsCallRequest, navigationHandler, viewState).also {
                viewState.setContainerSize(SdkScreens.pxToDp(width, context), SdkScreens.pxToDp(height, context))
                viewState.setInteractive(attachedToWindow)
                viewState.setVisibilityState(visibility)
                webView.bindViewModel(viewState.getUrl(), null)
                it.setAdSize(bannerAdSize, actualWidth, actualHeight)
            }
        }
    }

    /**
     * true always creates a new container; the size converts adSize from dp to px and centres the
     * web view.
     */
    private fun setupWebView(newWebViewRequired: Boolean) {
        if (newWebViewRequired || indexOfChild(webView) == -1) {
            webView = WebViewContainer(context, null, WebViewFactory.create(context))
            addView(webView)
        }

        adSize?.let {
            HyprMXLog.logDebug("Updating webview banner with size: ${it.width}, ${it.height}")
            val layoutParams = FrameLayout.LayoutParams(SdkScreens.dpToPx(it.width, context), SdkScreens.dpToPx(it.height, context))
            layoutParams.gravity = Gravity.CENTER
            webView.layoutParams = layoutParams
        }
    }

    override fun setOverlayPresented(overlayPresented: Boolean) {
        overlayDelegate.setOverlayPresented(overlayPresented)
    }

    /**
     * At most one job runs: a started job is left alone. The view is passed both as the tracked
     * view and as the VisibilityListener that receives onVisibilityUpdate.
     */
    override fun startVisibilityTracking(pollIntervalMilliseconds: Long, alphaThreshold: Int) {
        visibilityTracker?.let { tracker ->
            val scope = tracker as CancellableScope
            if (scope.job == null) {
                HyprMXLog.logDebug("tracking starting on view ${hashCode()}")
                scope.job = scope.launch {
                    scope.trackVisibility(this@BannerView, alphaThreshold, this@BannerView, pollIntervalMilliseconds)
                }
            } else {
                HyprMXLog.logDebug("Tracking job already started on view ${hashCode()}")
            }
        }
    }

    override fun stopVisibilityTracking() {
        // The same job is also cancelled in onDetachedFromWindow.
        visibilityTracker?.cancelJob()
    }

    override fun onLoadError(error: BannerError) {
        listener?.onAdFailedToLoad(this, error)
    }

    /**
     * With the presenter cleared, the next loadAd builds a fresh one instead of only resizing.
     */
    override fun clearPresenter() {
        presenter = null
    }

    /**
     * Removes the web view; the next loadAd adds a new one through setupWebView(false).
     */
    override fun clearViews() {
        removeAllViews()
    }

    override fun createCalendarEvent(data: String) {
        overlayDelegate.createCalendarEvent(data)
    }

    override fun storePicture(url: String) {
        // Runs on this view's MainScope, which it delegates to as a CoroutineScope.
        launch { savePicture(url) }
    }

    override suspend fun savePicture(url: String) {
        overlayDelegate.savePicture(url)
    }

    fun notifyAdLeftApplication() {
        listener?.onAdLeftApplication(this)
    }

    override fun hyprMXBrowserClosed() {
        overlayDelegate.hyprMXBrowserClosed()
    }

    override fun openOutsideApplication(url: String) {
        overlayDelegate.openOutsideApplication(url)
    }

    override fun loadAdSuccess() {
        listener?.onAdLoaded(this)
    }

    override fun onVisibilityUpdate(
        isShown: Boolean,
        visibleHeight: Int,
        visibleWidth: Int,
        actualHeight: Int,
        actualWidth: Int,
        fullyVisible: Boolean,
        partiallyVisible: Boolean,
        fullyOffscreen: Boolean,
        onScreenX: Int,
        onScreenY: Int,
        alpha: Float,
        parentAlphaPassesThreshold: Boolean
    ) {
        // Updates arriving before a presenter exists are dropped.
        presenter?.let {
            (it as BannerPresenter).onVisibilityUpdate(
                isShown, visibleHeight, visibleWidth, actualHeight, actualWidth, fullyVisible, partiallyVisible, fullyOffscreen,
                onScreenX, onScreenY, alpha, parentAlphaPassesThreshold
            )
        }
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun openShareSheet(data: String) {
        overlayDelegate.openShareSheet(data)
    }

    override fun showHyprMXBrowser(viewModelIdentifier: String) {
        overlayDelegate.showHyprMXBrowser(viewModelIdentifier)
    }

    override fun showPlatformBrowser(url: String) {
        overlayDelegate.showPlatformBrowser(url)
    }
    override fun showToast(message: Int) {
        overlayDelegate.showToast(message)
    }

    /**
     * The new container size in dp reaches the presenter only when bounds changed, and before
     * children are laid out by super.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (changed) {
            HyprMXLog.logDebug("onLayout (${SdkScreens.pxToDp(width, context)}, ${SdkScreens.pxToDp(height, context)}) for ${(presenter as BannerPresenter?)?.getUrl()}")
            presenter?.let {
                (it as BannerPresenter).delegate.setContainerSize(SdkScreens.pxToDp(width, context), SdkScreens.pxToDp(height, context))
            }
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onAttachedToWindow() {
        HyprMXLog.logDebug("onAttachedToWindow ${(presenter as BannerPresenter?)?.getUrl()}")
        // Setting this fires the observable, marking an existing presenter interactive.
        attachedToWindow = true
        // Seeds the baseline that BannerLayoutListener compares on each global layout; it must be
        // set before the listener is added, because the listener casts the tag to Int.
        tag = visibility
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        HyprMXLog.logDebug("onDetachedFromWindow ${(presenter as BannerPresenter?)?.getUrl()}")
        // Marks the presenter non-interactive; tracking is cancelled too, so
        // startVisibilityTracking can launch a new job later.
        attachedToWindow = false
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        visibilityTracker?.cancelJob()
        super.onDetachedFromWindow()
    }

    /**
     * Fires when this view or an ancestor changes visibility; the layout listener covers changes
     * it sees on global layout.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        presenter?.let { (it as BannerPresenter).delegate.setVisibilityState(visibility) }
    }
}
