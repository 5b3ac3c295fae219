package app.dialog

import app.logging.Logger
import kotlinx.coroutines.delay
import webview.WebViewContainer

class DelayedWebViewDestroyCoroutine(private val webView: WebViewContainer) {
    suspend fun run() {
        Logger.debug("Delaying destroying webview for 1s")
        // Cancellation during this delay skips both stopLoading and destroy.
        delay(1000L)
        webView.webView.stopLoading()
        webView.destroy()
    }
}
