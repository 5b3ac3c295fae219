/*
 * Suspends one second, then stops any loading in the container's web view before destroying the
 * container itself.
 */
package app.dialog

import app.logging.HyprMXLog
import kotlinx.coroutines.delay
import webview.WebViewContainer

class DelayedWebViewDestroyCoroutine(private val webView: WebViewContainer) {
    suspend fun run() {
        HyprMXLog.logDebug("Delaying destroying webview for 1s")
        delay(1000L)
        webView.webView.stopLoading()
        webView.destroy()
    }
}
