/*
 * Sends each browser action as one event with null arguments, except loadUrl, which passes a map
 * with the URL under url. postMessage, loadContent, destroy and getUrl pass straight through to
 * the channel. With a JsCallRequest channel, getUrl returns the view model id, not a web address.
 */
package overlay

import navigation.Navigator
import presentation.BridgeChannel

/** Sends the in-app browser's requests to its view model in the core JS, one event each. */
internal class BrowserBridge(private val channel: BridgeChannel) : BrowserViewModel, Navigator {
    override fun start() {
        channel.sendEvent("start", null)
    }

    override fun navigateBack() {
        channel.sendEvent("navigateBack", null)
    }

    override fun navigateForward() {
        channel.sendEvent("navigateForward", null)
    }

    override fun reload() {
        channel.sendEvent("reload", null)
    }

    override fun clearCache() {
        channel.sendEvent("clearCache", null)
    }

    override fun loadUrl(url: String) {
        channel.sendEvent("loadUrl", mapOf("url" to url))
    }

    override fun postMessage(message: Any) = channel.postMessage(message)

    override fun loadContent(content: String) = channel.loadContent(content)

    override fun destroy() = channel.destroy()

    override fun getUrl(): String = channel.getUrl()
}
