/*
 * Splits the preloader's surface in two. PreloadApi carries the core JS's requests to preload,
 * commit, remove and retrieve VAST offers, and to preload web views and images. WebViewCache
 * stores and hands out preloaded web views by view-model identifier.
 */
package app.preload

import org.json.JSONObject
import webview.WebViewContainer

/** What the core JS asks of the preloader (the object it reaches as "HYPRCacheListener"). */
interface PreloadApi {
    fun resetVastCache(): Boolean

    fun preloadScreenWebViews()

    fun preloadWebViews(width: Int, height: Int)

    fun clearWebView(viewModelIdentifier: String)

    fun preloadVastOffer(adId: String, offerJson: JSONObject)

    fun cacheVastAssetForOffer(adId: String, assetURL: String, cancelExistingDownloads: Boolean)

    fun commitVastOffer(adState: String, adId: String)

    fun preloadPortraitImage(portraitUrl: String, width: Int, height: Int, dpi: Boolean?)

    fun preloadUIImage(url: String, width: Int, height: Int, id: Float?, dpi: Boolean?, zoom: Int?, transition: Int?)

    fun removeVastOffer(adId: String)

    fun retrieveVastOffer(adToPreload: String)
}

/** The web views preloaded for the core JS's view models, each handed out once. */
interface WebViewCache {
    fun storeInstance(viewModelIdentifier: String)

    fun getPreloadedWebView(viewModelIdentifier: String): WebViewContainer?

    fun removeInstance(viewModelIdentifier: String)
}
