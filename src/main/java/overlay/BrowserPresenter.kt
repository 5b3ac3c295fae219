package overlay

import android.content.Context
import android.widget.Toast
import navigation.Navigator
import app.core.PresenterView
import app.core.StateChangeListener
import app.core.StateHolder
import app.logging.HyprMXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import presentation.BridgeChannel
import js.JsEngine
import java.lang.ref.WeakReference
import links.openUrl

/**
 * class [BrowserPresenter] responsible as presenter for the browser overlay
 * @param browserView browser view to display
 */
internal class BrowserPresenter(
    private var browserView: BrowserListener?,
    viewModelIdentifier: String,
    jsEngine: JsEngine,
    private val scope: CoroutineScope,
    bridgeChannel: BridgeChannel,
    private val navigator: Navigator,
    private val delegate: BrowserViewModel,
    ) : BrowserControllerListener, CoroutineScope by scope, Navigator, BrowserViewModel by delegate, StateChangeListener {

    // Context used to show toasts and to open urls outside of the application
    private var context: Context? = null

    // Cached AdEventListener to be notfied when events are emitted.
    private var adListener: BrowserEventListener? = null

    // Set while a user action waits for the browser state to be updated
    private var pending: Boolean = false

    init {
        delegate.postMessage(BrowserPresenterAdapter(this, this))

        // Held only through a WeakReference, so this registration does not keep the presenter
        // alive. On a state change onStateChanged closes the view and releases.
        StateHolder.defaultState.controller?.weakReferences?.add(WeakReference<StateChangeListener>((this)))
        resetUi()
    }

    /**
     * Navigation actions are ignored while pending is true. The flag is cleared only when
     * setBackButtonEnabled, setForwardButtonEnabled, setTitle or openShareSheet reports updated
     * browser state.
     */
    override fun beginNavigation() {
        if (pending) return
        pending = true
        delegate.start()
    }

    override fun navigateBack() {
        if (pending) return
        pending = true
        delegate.navigateBack()
    }

    override fun navigateForward() {
        if (pending) return
        pending = true
        delegate.navigateForward()
    }

    override fun reload() {
        if (pending) return
        pending = true
        delegate.reload()
    }

    override fun loadUrl(url: String) {
        return navigator.loadUrl(url);
    }

    override fun getUrl(): String {
        return delegate.getUrl()
    }

    override fun setContext(ctx: Context) {
        context = ctx
    }

    override fun setAdListener(listener: BrowserEventListener?) {
        adListener = listener
    }

    override fun getAdListener(): BrowserEventListener? {
        return adListener
    }

    /**
     * Log the error and close the browser.
     * @param errorMessage description of the error
     */

    override suspend fun displayError(errorMessage: String) {
        // Runs on the main thread because it touches the view. After release() the view and
        // listener are null, so later callbacks become no-ops.
        withContext(Dispatchers.Main) {
            HyprMXLog.logDebug("Dislay error occured while displaying the browser: $errorMessage")
            browserView?.closeBrowserView()
            release()
        }
    }

    /**
     * Set browser back button enabled.
     * @param enabled when `true` back button should be enabled.
     */
    override suspend fun setBackButtonEnabled(enabled: Boolean) {
        withContext(Dispatchers.Main) {
            HyprMXLog.logDebug("Updating back navigation to (${enabled})")
            pending = false
            browserView?.setBackButtonEnabled(enabled)
        }
    }

    /**
     * Set browser forward button enabled.
     * @param enabled when `true` forward button should be enabled.
     */
    override suspend fun setForwardButtonEnabled(enabled: Boolean) {
        withContext(Dispatchers.Main) {
            HyprMXLog.logDebug("Updating forward navigation to (${enabled})")
            pending = false
            browserView?.setForwardButtonEnabled(enabled)
        }
    }

    /**
     * Set the browser title to the given title.
     * @param title the desired title of the browser.
     */
    override suspend fun setTitle(title: String) {
        withContext(Dispatchers.Main) {
            HyprMXLog.logDebug("Updating title to (${title})")
            pending = false
            browserView?.setTitle(title)
        }
    }

    /**
     * Open the share sheet for the given image.
     * @param imageData the string of the image.
     */
    override suspend fun openShareSheet(imageData: String) {
        withContext(Dispatchers.Main) {
            browserView?.openShareSheet(imageData)
            pending = false
        }
    }

    /**
     * Ask the browser view to capture an image.
     */
    override suspend fun captureImage() {
        withContext(Dispatchers.Main) {
            browserView?.captureImage()
        }
    }

    /**
     * Ask the browser view to save the given picture.
     */
    override suspend fun storePicture(encodedPicture: String) {
        withContext(Dispatchers.Main) {
            browserView?.savePicture(encodedPicture)
        }
    }

    /**
     * Request a set of permissions from the user
     * @param permissions a serialized jsonArray of permissions
     * @param requestCode the code to identify the permission request
     */
    override suspend fun requestPermission(permissions: String, requestCode: Int) {
        withContext(Dispatchers.Main) {
            browserView?.let {
                // JSONArray throws JSONException if the string is not a JSON array. Parsing
                // happens only when a view is attached. For example, ["a","b"] becomes
                // arrayOf("a", "b").
                val permissionsArray = JSONArray(permissions)
                val permissionList = mutableListOf<String>()
                for (i in 0 until permissionsArray.length()) {
                    permissionList.add(permissionsArray.getString(i))
                }
                it.requestPermissions(permissionList.toTypedArray(), requestCode)
            }
        }
    }

    /**
     * Create a calendar event
     * @param calendarEvent the calendar event to create
     */
    override suspend fun createCalendarEvent(calendarEvent: String) {
        withContext(Dispatchers.Main) {
            browserView?.createCalendarEvent(calendarEvent)
        }
    }

    /**
     * Show a Toast.
     * @param messageId the message id of the Toast text.
     */
    override suspend fun showToast(messageId: Int) {
        withContext(Dispatchers.Main) {
            // Without a context, for example after release(), no toast is shown.
            context?.let { context ->
                Toast.makeText(context, context.getString(messageId), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Open a url outside of the application.
     * @param urlString URL to launch outside of the application.
     */
    override suspend fun openOutsideApplication(urlString: String) {
        withContext(Dispatchers.Main) {
            context?.let { context ->
                if (openUrl(context, urlString)) {
                    adListener?.notifyAdLeftApplication()
                }
            }
        }
    }

    /**
     * Log that the web view started loading.
     */
    override suspend fun webViewLoadStarted(url: String) {
        withContext(Dispatchers.Main) {
            HyprMXLog.logDebug("webViewLoadStarted $url");
        }
    }

    /**
     * Close browser view.
     */
    override suspend fun closeBrowser() {
        withContext(Dispatchers.Main) {
            onCloseClicked()
        }
    }

    /**
     * Attaches the browser view.
     * @param browserView view to attach, used as the [BrowserListener]
     */
    override fun attach(browserView: PresenterView) {
        // Throws ClassCastException if the view does not implement BrowserListener.
        this.browserView = browserView as BrowserListener
    }

    /**
     * Called when the close button is clicked.
     */
    override fun onCloseClicked() {
        // The cache is cleared and the listener notified before the view is closed. Unlike
        // onStateChanged, this does not call release().
        delegate.clearCache()
        
        adListener?.notifyAdClosed()
        browserView?.hyprMXBrowserClosed()
        // The close is launched on the injected scope rather than run inline.
        launch {
            browserView?.closeBrowserView()
        }
    }

    /**
     * Destroys the delegate and drops the view, listener and context references.
     */
    override fun release() {
        // Destroys the delegate first, then drops the view, listener and context so later calls
        // find nothing to act on.
        delegate.destroy()
        browserView = null
        adListener = null
        context = null
    }

    /**
     * Resets the navigation buttons and the title of the browser view to their defaults.
     */
    override fun resetUi() {
        // The defaults are both navigation buttons disabled and an empty title. When run from
        // init, this applies to the view passed to the constructor.
        browserView?.setBackButtonEnabled(false)
        browserView?.setForwardButtonEnabled(false)
        browserView?.setTitle("")
        browserView?.resetView()
    }

    override fun onStateChanged() {
        // The view is hidden before it is closed, then all references are released.
        browserView?.hideBrowser()
        browserView?.closeBrowserView()
        release()
    }
}
