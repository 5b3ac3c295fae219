/*
 * Page JavaScript may call only annotated methods, so postMessage carries the annotation and hands
 * name and body on unchanged.
 */
package ads.jsbridge

import android.webkit.JavascriptInterface
import webview.MessageHandler

/** The offer page's "AndroidOfferViewerJavascriptInterface": its messages go to the web view's presenter. */
class AdEventJsBridge(private val handler: MessageHandler) {
    @JavascriptInterface
    fun postMessage(name: String, body: String) = handler.onPostMessage(name, body)
}
