/*
 * Turns web view and banner container callbacks into named events on a BridgeChannel, each with a
 * map payload built from the callback's arguments. Most methods only notify.
 * handleRenderProcessGone, onJsConfirm, onShowFileChooser and getWebViewConfig return whatever
 * sendEvent answers, cast to Boolean or String. getUrl, loadContent and destroy pass straight
 * through to the channel. postMessage uses the variant fixed at construction to choose between
 * attaching a coroutine scope and forwarding the message.
 */
package banner

import android.view.View
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import app.logging.HyprMXLog
import kotlinx.coroutines.CoroutineScope
import presentation.BridgeChannel
import webview.WebViewCallbacks

class WebViewBridge(private val messenger: BridgeChannel, private val variant: Int) : BannerViewState, WebViewCallbacks {

    override fun getUrl(): String {
        return messenger.getUrl()
    }

    override fun onPageStarted(url : String) {
        messenger.sendEvent("onPageStarted", mapOf("url" to url))
    }

    override fun onPageFinished(url : String) {
        messenger.sendEvent("onPageFinished", mapOf("url" to url))
    }

    override fun clearState() {
        messenger.sendEvent("onLoadData", null)
    }

    override fun onWebError(errorMessage : String, errorCode : String, url: String) {
        messenger.sendEvent("onReceivedError", mapOf("errorMessage" to errorMessage, "errorCode" to errorCode, "url" to url))
    }

    /**
     * Only reports the request, and the hasGesture value goes under the isMainFrame key. Returning
     * null lets the WebView load the request normally.
     */
    override fun interceptRequest(url : String, scheme : String, hasGesture : Boolean): WebResourceResponse? {
      messenger.sendEvent("shouldInterceptRequest", mapOf("url" to url, "isMainFrame" to hasGesture, "scheme" to scheme))
        return null
    }

    override fun onPostMessage(name : String, body : String) {
        HyprMXLog.logDebug("onJSMessage($name, $body")
        messenger.sendEvent("onJSMessage", mapOf("name" to name, "body" to body))
    }

    override fun handleRenderProcessGone(): Boolean {
        // The channel's reply is the result, and it must be a Boolean or the cast throws.
        return messenger.sendEvent("onWebViewCrash", null) as Boolean
    }

    override fun loadContent(content: String) {
        messenger.loadContent(content)
    }

    override fun destroy() {
       messenger.destroy()
    }

    override fun setInteractive(parentView: Boolean) {
        messenger.sendEvent("onParentViewChangeEvent", mapOf("parentView" to parentView))
    }

    override fun setAdSize(definedSize: AdSize, actualWidth: Float, actualHeight: Float) {
    // Sends the configured AdSize and the measured float size as two nested width/height maps.
    messenger.sendEvent("loadAd", mapOf("definedSize" to mapOf("width" to definedSize.width, "height" to definedSize.height), "actualSize" to mapOf("width" to actualWidth, "height" to actualHeight)))
    }

    override fun setVisibilityState(visibility: Int) {
        // Only View.VISIBLE maps to true, so INVISIBLE and GONE both report false.
        messenger.sendEvent("containerVisibleChange", mapOf("visible" to (visibility == View.VISIBLE)))
    }

    override fun setContainerSize(width: Float, height: Float) {
        messenger.sendEvent("containerSizeChange", mapOf("width" to width, "height" to height))
    }

    override fun updateViewportSize(viewportWidth: Float, viewportHeight: Float) {
       messenger.sendEvent("webViewSizeChange", mapOf("height" to viewportHeight, "width" to viewportWidth))
    }

    override fun onVisibilityUpdate(isShown: Boolean, visibleHeight: Int, visibleWidth: Int, actualHeight: Int, actualWidth: Int, fullyVisible: Boolean, partiallyVisible: Boolean, fullyOffscreen: Boolean, onScreenX: Int, onScreenY: Int, alpha: Float, parentAlphaPassesThreshold : Boolean) {
        // Forwards one VisibilityTrackingJob sample field for field. onScreenX and onScreenY carry
        // its on-screen left and top.
        messenger.sendEvent("onVisibleEvent", mapOf("isShown" to isShown, "visibleHeight" to visibleHeight, "visibleWidth" to visibleWidth, "actualHeight" to actualHeight, "actualWidth" to actualWidth, "fullyVisible" to fullyVisible, "partiallyVisible" to partiallyVisible, "fullyOffscreen" to fullyOffscreen, "onScreenX" to onScreenX, "onScreenY" to onScreenY, "alpha" to alpha, "parentAlphaPassesThreshold" to parentAlphaPassesThreshold))
    }

    override fun handlePermissionRequest(request: PermissionRequest, containerId: Int) {
        // Sends the requested resources together with the container id. The request itself is
        // neither granted nor denied here.
        messenger.sendEvent("permissionRequest", mapOf("permissions" to request.resources, "permissionId" to containerId))
    }

    override fun onNavigationStateChanged(
        backEnabled: Boolean,
        forwardEnabled: Boolean,
        backForwardListIndex: Int,
        url: String,
        host: String,
        domain: String,
        navHistoryList: ArrayList<*>
    ) {
        messenger.sendEvent("onHistoryChanged", mapOf(
            "canNavigateBack" to backEnabled,
            "canNavigateForward" to forwardEnabled,
            "currentIndex" to backForwardListIndex,
            "currentUrl" to url,
            "currentHost" to host,
            "currentTitle" to domain,
            "history" to navHistoryList.toTypedArray()
        ))
    }

    override fun onJsConfirm(
        isCancelable: Boolean,
        url: String?,
        message: String?,
        result: JsResult?
    ) : Boolean {
        // A null url or message goes into the payload unchanged, and the channel's Boolean reply
        // is returned.
        return messenger.sendEvent("javaScriptAlertAttempt", mapOf("url" to url, "message" to message, "showCancel" to isCancelable)) as Boolean
    }

    override fun  postMessage(message: Any) {
        // Variant 0 requires message to be a CoroutineScope, or the cast throws. Any other variant
        // forwards message unchanged.
        when (variant) {
            0 -> {
                messenger.attachScope(message as CoroutineScope)
            }
            else -> {
                messenger.postMessage(message)
            }
        }
    }

    fun getWebViewConfig(): String {
        // Belongs to neither interface, and the reply must be a String.
        return messenger.sendEvent("getWebViewConfigurationString", null) as String
    }

    override fun onShowFileChooser(params: WebChromeClient.FileChooserParams): Boolean {
        // Only the accepted MIME types are sent, and the channel's Boolean reply is returned to
        // the WebView.
        return messenger.sendEvent("openFileChooser", mapOf("acceptTypes" to params.acceptTypes)) as Boolean
    }
}
