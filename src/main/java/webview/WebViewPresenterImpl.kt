/*
 * Drives one web view container for the delegate it is built with. At construction it posts itself
 * to that delegate and applies the delegate's starting config. Afterwards each action loads,
 * posts, navigates, pauses or scripts the container's web view, mostly inside coroutines on the
 * injected scope. Members it does not override go to urlHandler, navigator or eventDelegate
 * through Kotlin delegation. setListener and removeListener swap the container reference, and
 * every action rereads it when it runs, so a cleared container turns later actions into no-ops.
 * Permission requests and the file chooser callback wait in fields for later answers.
 */
package webview

import android.app.AlertDialog
import android.net.Uri
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.widget.FrameLayout
import app.dialog.DialogClickListener
import app.logging.HyprMXLog
import app.logging.UrlHandler
import banner.WebViewBridge
import com.flashlight.bright.rl.ever.R
import js.JsEngine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.NavigationDecision
import navigation.NavigationListener
import org.json.JSONObject
import presentation.BridgeChannel

/**
 * webViewContainer may be null from the start. Then the initial config is parsed but applied to
 * nothing, and nothing keeps it for a later setListener.
 */
class WebViewPresenterImpl(
    private var webViewContainer: WebViewContainer?,
    viewModelIdentifier: String,
    jsEngine: JsEngine,
    private val coroutineScope: CoroutineScope,
    bridgeChannel: BridgeChannel,
    @JvmField val urlHandler: UrlHandler,
    private val navigator: NavigationListener,
    @JvmField val eventDelegate: WebViewCallbacks
) : WebViewPresenter, UrlHandler by urlHandler, NavigationListener by navigator,
    CoroutineScope, WebViewActions, WebViewCallbacks by eventDelegate {

    init {
        // Bound before the config is read. eventDelegate must also be a WebViewBridge, or the cast
        // throws and construction fails.
        eventDelegate.postMessage(this)
        // The starting config comes from the delegate in the same JSON shape that
        // updateWebViewConfiguration receives, and it goes through the same parse.
        val eventData =
            (eventDelegate as WebViewBridge)
                .getWebViewConfig()
        // Every key is required: a missing or wrongly typed key makes getBoolean or getString
        // throw, the whole update is dropped and the current config stays. The background color is
        // alpha followed by color, e.g. "80" and "FF0000" give "80FF0000".
        val eventDataParsed: WebViewConfigUpdate? = try {
            JSONObject(eventData).let {
                // customUserAgent is nullable in the builder, but getString never returns null, so
                // this path always supplies a value, and a missing key fails the whole parse.
                EventWebviewConfiguration(
                    scrollable = it.getBoolean("isWebViewScrollable"),
                    bounceEnabled = it.getBoolean("isWebViewScrollBounceEnabled"),
                    allowPinchGesture = it.getBoolean("allowsPinchGesture"),
                    linkPreview = it.getBoolean("allowsLinkPreview"),
                    javascriptEnabled = it.getBoolean("javaScriptEnabled"),
                    domStorageEnabled = it.getBoolean("domStorageEnabled"),
                    loadWithOverviewMode = it.getBoolean("loadWithOverviewMode"),
                    useWideViewPort = it.getBoolean("useWideViewPort"),
                    displayZoomControls = it.getBoolean("displayZoomControls"),
                    builtInZoomControls = it.getBoolean("builtInZoomControls"),
                    supportMultiWindow = it.getBoolean("supportsMultipleWindows"),
                    backgroundColor = "${it.getString("alpha")}${it.getString("backgroundColor")}",
                    customUserAgent = it.getString("customUserAgent"),
                    playbackRequiresUserAction = it.getBoolean("playbackRequiresUserAction")
                )
            }
        } catch (e: Exception) {
            // A null localizedMessage is printed as the text null by the string template.
            HyprMXLog.logError("Exception parsing config ${e.localizedMessage}")
            null
        }
        if (eventDataParsed != null) {
            // Applied only while a host is attached.
            webViewContainer?.let { container ->
                container.config = WebViewConfiguration(
                    eventDataParsed.scrollable,
                    eventDataParsed.bounceEnabled,
                    eventDataParsed.allowPinchGesture,
                    eventDataParsed.linkPreview,
                    eventDataParsed.javascriptEnabled,
                    eventDataParsed.domStorageEnabled,
                    eventDataParsed.loadWithOverviewMode,
                    eventDataParsed.useWideViewPort,
                    eventDataParsed.displayZoomControls,
                    eventDataParsed.builtInZoomControls,
                    eventDataParsed.supportMultiWindow,
                    eventDataParsed.backgroundColor,
                    eventDataParsed.customUserAgent,
                    eventDataParsed.playbackRequiresUserAction
                )
                // applyConfig runs only after the new config is assigned, so it acts on these
                // values and not the previous ones.
                container.applyConfig()
            }
        } else {
            HyprMXLog.logDebug("Error parsing webview configuration update event")
        }
    }

    /**
     * launch uses the caller's scope, so pending work is cancelled with that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Keyed by the permission id that permissionResponse later reads back from its JSON.
     */
    val pendingPermissionRequests = mutableMapOf<Int, PermissionRequest>()
    var pendingPermissionCount = 0

    /**
     * Set by whoever opens the file chooser. imageCaptured answers it at most once and then clears
     * it, so a capture that arrives while it is null is not delivered anywhere.
     */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Once cleared, every later action below finds no host and does nothing.
     */
    override fun removeListener() {
        webViewContainer = null
    }

    /**
     * A null listener detaches the same way removeListener does; a non-null host that is not a
     * WebViewContainer makes the cast throw.
     */
    override fun setListener(listener: WebViewHost?) {
        webViewContainer = listener as WebViewContainer?
    }

    /** The container this presenter drives, or null once removed. */
    val host: WebViewHost?
        get() = webViewContainer

    /**
     * The JsResult is settled in one of two ways: by the dialog's buttons or cancel listener when
     * a dialog is shown, or directly in the else branch.
     */
    override fun onJsConfirm(
        showCancel: Boolean,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // The delegate decides whether a native dialog is shown; when it declines, the result is
        // settled at once, cancelled if showCancel is set and confirmed otherwise.
        if (eventDelegate.onJsConfirm(
                showCancel,
                url,
                message,
                result
            )
        ) {
            // With no host or no activity, no dialog is shown and the result is not settled here.
            webViewContainer?.containingActivity?.let {
                // AlertDialog needs the activity as its context, which is why a missing activity
                // means no dialog.
                AlertDialog.Builder(it)
                    .setMessage(message)
                    .setPositiveButton(
                        R.string.hyprmx_ok,
                        DialogClickListener(result, 1)
                    )
                    // Back or a tap outside closes either dialog, and cancels the result.
                    .setOnCancelListener(JsResultCancelListener(result))
                    .apply {
                        // Only a cancellable confirm gets a Cancel button; otherwise OK is the
                        // only button.
                        if (showCancel) {
                            setNegativeButton(
                                R.string.hyprmx_cancel,
                                JsResultClickListener(result)
                            )
                            setCancelable(true)
                        }
                    }.create().apply {
                        setCanceledOnTouchOutside(true)
                    }.show()
            }
        } else if (showCancel) result.cancel() else result.confirm()
        // Always true, so the caller treats the confirm as handled here.
        return true
    }

    /**
     * The crash is logged before the delegate is asked, so it is logged even when no container is
     * attached.
     */
    override fun handleRenderProcessGone(): Boolean {
        HyprMXLog.logError("onRenderProcessGone - The webview has reported a crash")
        // The delegate's answer is returned to the caller as is and also decides whether a
        // replacement view is built here.
        return eventDelegate.handleRenderProcessGone().also { recreate ->
            webViewContainer?.let { container ->
                HyprMXLog.logDebug("Removing webview {${container.webView.hashCode()}")
                // Old views are removed even when no rebuild is requested, so a false answer
                // leaves the container empty.
                container.removeAllViews()
                // Put a fresh web view in place of the crashed one
                if (recreate) {
                    // The factory returns a view with platform defaults, so applyConfig reapplies
                    // the container's stored config to it before it is added.
                    container.webView = WebViewFactory.create(container.context)
                    container.applyConfig()
                    // Clients and the download listener are attached only when a presenter exists;
                    // without one the new view runs with none.
                    container.presenter?.let { presenter ->
                        container.webView.webViewClient = WebViewEventClient(presenter)
                        container.webView.webChromeClient = ChromeClient(presenter)
                        container.webView.setDownloadListener(presenter)
                    }
                    val webView = container.webView
                    // Full-size layout params so the new view fills the container as the old one
                    // did.
                    webView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    // Added only inside the recreate branch, after the clients, download listener
                    // and layout are set.
                    container.addView(webView)
                }
            }
        }
    }

    /**
     * Not deferred: the redirect decision is made on the calling thread as soon as the download
     * starts.
     */
    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        HyprMXLog.logDebug("onDownloadStart $url with type $mimetype")
        val response = urlHandler.shouldRedirectURL(url, mimetype)
        // Only an available download leads to navigation, and the resolved URL is loaded in place
        // of the original.
        if (response is NavigationDecision.DownloadAvailable) {
            // Loaded directly rather than in a coroutine; with no container attached, the resolved
            // URL is discarded.
            webViewContainer?.loadUrl(response.url, null)
        }
    }

    override fun updateWebViewConfiguration(data: String) {
        // Same required keys and alpha-then-color rule as at construction.
        val eventDataParsed: WebViewConfigUpdate? = try {
            // The mapping repeats the constructor's key for key, so an added or renamed key has to
            // change in both places.
            JSONObject(data).let {
                EventWebviewConfiguration(
                    scrollable = it.getBoolean("isWebViewScrollable"),
                    bounceEnabled = it.getBoolean("isWebViewScrollBounceEnabled"),
                    allowPinchGesture = it.getBoolean("allowsPinchGesture"),
                    linkPreview = it.getBoolean("allowsLinkPreview"),
                    javascriptEnabled = it.getBoolean("javaScriptEnabled"),
                    domStorageEnabled = it.getBoolean("domStorageEnabled"),
                    loadWithOverviewMode = it.getBoolean("loadWithOverviewMode"),
                    useWideViewPort = it.getBoolean("useWideViewPort"),
                    displayZoomControls = it.getBoolean("displayZoomControls"),
                    builtInZoomControls = it.getBoolean("builtInZoomControls"),
                    supportMultiWindow = it.getBoolean("supportsMultipleWindows"),
                    backgroundColor = "${it.getString("alpha")}${it.getString("backgroundColor")}",
                    customUserAgent = it.getString("customUserAgent"),
                    playbackRequiresUserAction = it.getBoolean("playbackRequiresUserAction")
                )
            }
        } catch (e: Exception) {
            HyprMXLog.logError("Exception parsing config ${e.localizedMessage}")
            null
        }
        if (eventDataParsed != null) {
            webViewContainer?.let { container ->
                container.config = WebViewConfiguration(
                    eventDataParsed.scrollable,
                    eventDataParsed.bounceEnabled,
                    eventDataParsed.allowPinchGesture,
                    eventDataParsed.linkPreview,
                    eventDataParsed.javascriptEnabled,
                    eventDataParsed.domStorageEnabled,
                    eventDataParsed.loadWithOverviewMode,
                    eventDataParsed.useWideViewPort,
                    eventDataParsed.displayZoomControls,
                    eventDataParsed.builtInZoomControls,
                    eventDataParsed.supportMultiWindow,
                    eventDataParsed.backgroundColor,
                    eventDataParsed.customUserAgent,
                    eventDataParsed.playbackRequiresUserAction
                )
                // As at construction, an update parsed while no container is attached is dropped,
                // not kept for a later setListener.
                container.applyConfig()
            }
        } else {
            HyprMXLog.logDebug("Error parsing webview configuration update event")
        }
    }

    override fun addJavascriptInterface() {
        // The host is read when the coroutine runs, so a removal before then makes this a no-op.
        launch { webViewContainer?.attachJavascriptInterfaces() }
    }

    /**
     * Handed straight to the delegate; setAdHtml calls it after every load it completes.
     */
    override fun clearState() = eventDelegate.clearState()

    override fun imageCaptured(url: String) {
        // The callback is read and cleared inside the coroutine, so the answer goes to whichever
        // callback is set when the coroutine runs.
        launch {
            // A blank path answers the chooser with null instead of a parsed Uri.
            if (url.isBlank()) {
                HyprMXLog.logDebug("Image capture returned with empty path.")
                // For the platform file chooser, a null value means no file was chosen.
                fileChooserCallback?.onReceiveValue(null)
            } else {
                // Uri.parse takes the string as it is, so a bare file path yields a Uri without a
                // scheme.
                fileChooserCallback?.onReceiveValue(
                    arrayOf(Uri.parse(url))
                )
            }

            // Cleared after one answer, so a second capture finds no callback.
            fileChooserCallback = null
        }
    }

    /**
     * Forwarded unchanged and synchronously; the container is not consulted.
     */
    override fun loadContent(data: String) = eventDelegate.loadContent(data)

    override fun navigateBack() {
        // The container is read when the coroutine runs, so one removed before then turns the call
        // into a no-op.
        launch { webViewContainer?.webView?.goBack() }
    }

    override fun navigateForward() {
        launch { webViewContainer?.webView?.goForward() }
    }

    override fun onPostMessage(name: String, body: String) =
        eventDelegate.onPostMessage(name, body)

    override fun onWebError(description: String, errorCode: String, failingUrl: String?) =
        eventDelegate.onWebError(description, errorCode, failingUrl)

    override fun pauseJSExecution() {
        // Paired with resumeJSExecution, which calls onResume on whatever view the container holds
        // when its coroutine runs.
        launch { webViewContainer?.webView?.onPause() }
    }

    /**
     * Answers the request stored in pendingPermissionRequests under the JSON's permissionId, using
     * a permissions array of name and granted pairs.
     */
    override fun permissionResponse(data: String) {
        val grantedPermissions = hashMapOf<String, Boolean>()
        // Parsing is outside the try: malformed JSON or a missing key throws out of this method.
        val request =
            JSONObject(data).let { permissionsResponse ->
                val id = permissionsResponse.getInt("permissionId")
                // An entry missing its permission or granted key throws before the id is removed,
                // so that request stays in the map unanswered.
                val permissions = permissionsResponse.getJSONArray("permissions")
                for (i in 0 until permissions.length()) {
                    val permission = permissions.getJSONObject(i)
                    val permissionString = permission.getString("permission")
                    val grantedPermission = permission.getBoolean("granted")
                    // A repeated permission name keeps the last granted flag.
                    grantedPermissions[permissionString] = grantedPermission
                }
                // An unknown id returns null, so neither grant nor deny runs below.
                pendingPermissionRequests.remove(id)
            }

        // By now the request has left the map, so a failure in grant or deny is only logged, and
        // this method cannot answer that request again.
        try {
            // Only flags set true are granted, e.g. camera true and mic false grants camera alone;
            // if none are true the whole request is denied.
            val permissionsToGrant = grantedPermissions.filter { it.value }.map { it.key }

            if (permissionsToGrant.isNotEmpty()) {
                request?.grant(permissionsToGrant.toTypedArray())
            } else {
                request?.deny()
            }
        } catch (e: Exception) {
            HyprMXLog.logError("Exception while adjusting permissions: ${e.localizedMessage}")
        } catch (e: Error) {
            // Errors from grant or deny are caught as well, so once parsing succeeds this method
            // returns normally.
            HyprMXLog.logError("Error while adjusting permissions: ${e.localizedMessage}")
        }
    }

    /**
     * The constructor calls this same delegate method with the presenter itself.
     */
    override fun postMessage(target: Any) = eventDelegate.postMessage(target)

    override fun postUrl(url: String, postParams: String) {
        launch {
            // Kotlin's toByteArray encodes the params as UTF-8.
            webViewContainer?.webView?.postUrl(url, postParams.toByteArray())
        }
    }

    override fun removeJavascriptInterface() {
        // Counterpart of addJavascriptInterface: also deferred, and also skipped when no container
        // is attached at run time.
        launch { webViewContainer?.removeJavascriptInterfaces() }
    }

    override fun resumeJSExecution() {
        launch { webViewContainer?.webView?.onResume() }
    }

    override fun runScript(script: String) {
        // The null callback means the script's return value is not delivered anywhere.
        launch { webViewContainer?.webView?.evaluateJavascript(script, null) }
    }

    override fun setAdHtml(data: String) {
        // Parsing happens inside the coroutine, so malformed data throws there, into the scope's
        // exception handling rather than to the caller, and clearState is then skipped.
        launch {
            // optString gives "" for missing keys, so absent fields load as empty strings.
            val adHtml = JSONObject(data)
            val content = adHtml.optString("data")
            val baseUrl = adHtml.optString("baseUrl")
            val mimeType = adHtml.optString("mimeType")
            val encoding = adHtml.optString("encoding")
            webViewContainer?.let { container ->
                HyprMXLog.logDebug("loadData $content")
                // The fifth argument of loadDataWithBaseURL is the history URL, passed as null.
                container.webView.loadDataWithBaseURL(baseUrl, content, mimeType, encoding, null)
            }
            // Runs whether or not a host was present.
            clearState()
        }
    }

    override fun setCatalogFramePost(data: String) {
        launch {
            // As in setAdHtml, a parse failure throws inside the coroutine and nothing is posted.
            val catalogFramePost = JSONObject(data)
            // A missing url or params becomes "", and that empty url is still posted.
            val url = catalogFramePost.optString("url", "")
            val params = catalogFramePost.optString("params", "")
            val query = catalogFramePost.optString("query", "")
            // Unlike setAdHtml, this does not call clearState afterwards.
            webViewContainer?.webView?.postUrl(url, params.toByteArray())
        }
    }

    override fun setUrl(url: String) {
        launch {
            // Goes through the container's own loadUrl rather than the web view's, like the
            // download path.
            webViewContainer?.loadUrl(url, null)
        }
    }

    override fun updateViewportSize(width: Float, height: Float) {
        // Called synchronously, unlike the web view actions, so the delegate gets the size on the
        // calling thread.
        eventDelegate.updateViewportSize(width, height)
    }
}

/** The web view configuration an update event carries, built with its fields named. */
internal fun EventWebviewConfiguration(
    scrollable: Boolean, bounceEnabled: Boolean, allowPinchGesture: Boolean, linkPreview: Boolean,
    javascriptEnabled: Boolean, domStorageEnabled: Boolean, loadWithOverviewMode: Boolean, useWideViewPort: Boolean,
    displayZoomControls: Boolean, builtInZoomControls: Boolean, supportMultiWindow: Boolean, backgroundColor: String,
    customUserAgent: String?, playbackRequiresUserAction: Boolean
) = WebViewConfigUpdate(
    scrollable, bounceEnabled, allowPinchGesture, linkPreview, javascriptEnabled, domStorageEnabled, loadWithOverviewMode,
    useWideViewPort, displayZoomControls, builtInZoomControls, supportMultiWindow, backgroundColor, customUserAgent,
    playbackRequiresUserAction
)
