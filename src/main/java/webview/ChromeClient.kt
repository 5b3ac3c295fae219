/*
 * Passes WebView chrome events to the presenter, casting it to WebViewPresenterImpl to reach its
 * state. Permission requests are stored under a running counter and forwarded with that key, and
 * only one file-chooser callback is kept at a time. Pop-up windows get a throwaway WebView whose
 * first navigation goes to the URL handler, and alerts and confirms share the presenter's
 * onJsConfirm.
 */
package webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.logging.HyprMXLog

class ChromeClient(val presenter: WebViewPresenter) : WebChromeClient() {
    override fun onPermissionRequest(
        request: PermissionRequest
    ) {
        val impl = presenter as WebViewPresenterImpl
        // The counter is the key the delegate answers with later, and it is bumped only after
        // forwarding, so each request gets its own key.
        impl.pendingPermissionRequests.put(impl.pendingPermissionCount, request)
        impl.eventDelegate.handlePermissionRequest(request, impl.pendingPermissionCount)
        ++(impl.pendingPermissionCount)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        val impl = presenter as WebViewPresenterImpl
        HyprMXLog.logDebug("onShowFileChooser")
        // An earlier chooser that is still waiting is settled with null before the new callback
        // replaces it.
        impl.fileChooserCallback?.onReceiveValue(null)
        impl.fileChooserCallback = filePathCallback
        // A refused chooser drops the callback: WebView settles it itself.
        return impl.eventDelegate.onShowFileChooser(fileChooserParams)
            .also { if (!it) impl.fileChooserCallback = null }
    }

    override fun getDefaultVideoPoster(): Bitmap {
        // Falls back to a blank 10 by 10 bitmap when the platform has no poster, so a non-null
        // bitmap is always returned.
        return super.getDefaultVideoPoster() ?: Bitmap.createBitmap(
            10,
            10,
            Bitmap.Config.ARGB_8888
        )
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        val newWindow = WebView(view.context)
        newWindow.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Swapping in a plain client means only the pop-up's first navigation is caught,
                // and returning true keeps the new window from loading it.
                newWindow.webViewClient = WebViewClient()
                val impl = presenter as WebViewPresenterImpl
                HyprMXLog.logDebug("onCreateWindow $url")
                impl.urlHandler.windowOpenAttempt(url)
                return true
            }
        }
        (resultMsg.obj as WebView.WebViewTransport).setWebView(newWindow)
        resultMsg.sendToTarget()
        return true
    }

    /**
     * Alerts and confirms share one handler; true marks a confirm, which gets a Cancel button.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        (presenter as WebViewPresenterImpl).onJsConfirm(false, url, message, result)
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        (presenter as WebViewPresenterImpl).onJsConfirm(true, url, message, result)
        return true
    }
}
