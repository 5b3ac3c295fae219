/*
 * Follows the same pattern as the offer-page bridge: the annotated postMessage is the page's only
 * entry and forwards name and body as given.
 */
package ads.jsbridge

import android.webkit.JavascriptInterface
import webview.MessageHandler

/** The page's "mraidJSInterface": its messages go to the web view's presenter. */
class NativeActionJsBridge(private val handler: MessageHandler) {
    @JavascriptInterface
    fun postMessage(name: String, body: String) = handler.onPostMessage(name, body)
}
