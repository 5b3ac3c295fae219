/*
 * BrowserBridge implements it by sending a loadUrl event that carries the URL under the key url.
 */
package navigation

/** Loads a URL in a browser's view model. */
interface Navigator {
    fun loadUrl(url: String)
}
