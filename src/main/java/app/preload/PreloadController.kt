/*
 * Holds preloaded web view containers keyed by view model identifier and passes preload and cache
 * requests between the core JS engine and the local ad and image caches. At construction it
 * registers itself with the engine as a JavaScript interface, so JS can call its override methods,
 * and it forwards requests back to JS through JsPreloadController. Most methods launch coroutines
 * in the supplied scope, whose context this class exposes as its own, so they return before their
 * work ends. A container made by storeInstance is handed out once by getPreloadedWebView, which
 * removes it and asks JS to clear it.
 */
package app.preload

import android.content.Context
import presentation.SdkScreens
import app.ad.AssetCacheEntry
import app.logging.HyprMXLog
import app.logging.ImageCache
import webview.WebViewContainer
import util.AssetKeys
import json.JsonUtils
import js.JsEngine
import app.webcache.JsPreloadController
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.*

class PreloadController(
    jsEngine: JsEngine,
    private val offerStore: AdCache,
    private val imagePreloader: ImageCache,
    private val context: Context,
    private val scope: CoroutineScope
) : PreloadApi, WebViewCache, CoroutineScope {
    // Entries are added by storeInstance and dropped when retrieved or removed.
    private val preloadedWebViews = mutableMapOf<String, WebViewContainer>()
    private val jsPreloadController = JsPreloadController(jsEngine)

    init {
        // Registering under this name lets the core JS call this object's override methods.
        jsPreloadController.jsEngine.addJavascriptInterface("HYPRCacheListener", this)
    }

    override fun storeInstance(viewModelIdentifier: String) {
        HyprMXLog.logDebug("storeInstance for $viewModelIdentifier")
        // The container is created and stored inside the coroutine, so a getPreloadedWebView call
        // that runs before the coroutine does returns null.
        launch {
            val webViewContainer = WebViewContainer(context)
            webViewContainer.bindViewModel(viewModelIdentifier, null)
            preloadedWebViews[viewModelIdentifier] = webViewContainer
        }
    }

    override fun getPreloadedWebView(viewModelIdentifier: String): WebViewContainer? {
        HyprMXLog.logDebug("getPreloadedWebView for $viewModelIdentifier")
        if (preloadedWebViews.containsKey(viewModelIdentifier)) {
            HyprMXLog.logDebug("Preloaded WebView found for $viewModelIdentifier")
            // The container is read before removeInstance, because that call drops the map entry
            // and tells JS to clear the web view.
            val removedWebView = preloadedWebViews[viewModelIdentifier]
            removeInstance(viewModelIdentifier)
            return removedWebView
        } else {
            return null
        }
    }

    override fun removeInstance(viewModelIdentifier: String) {
        HyprMXLog.logDebug("removeInstance for $viewModelIdentifier")
        preloadedWebViews.remove(viewModelIdentifier)
        jsPreloadController.clearWebView(viewModelIdentifier)
    }

    override fun resetVastCache(): Boolean {
        HyprMXLog.logDebug("resetVastCache")
        // runBlocking holds the calling thread until clearCache finishes on the IO dispatcher, so
        // the caller gets its result directly.
        return runBlocking(Dispatchers.IO) { offerStore.clearCache() }
    }

    override fun preloadScreenWebViews() {
        // The core JS takes the screen size in dp.
        val width = SdkScreens.pxToDp(context.resources.displayMetrics.widthPixels, context).toInt()
        val height = SdkScreens.pxToDp(context.resources.displayMetrics.heightPixels, context).toInt()
        jsPreloadController.preloadWebViews(width, height)
    }

    // Every launch in this class runs in the supplied scope's context, so cancelling that scope
    // cancels pending cache work.
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun preloadWebViews(width: Int, height: Int) {
        jsPreloadController.preloadWebViews(width, height)
    }

    override fun clearWebView(viewModelIdentifier: String) {
        jsPreloadController.clearWebView(viewModelIdentifier)
    }

    override fun preloadVastOffer(adId: String, offerJson: JSONObject) {
        jsPreloadController.preloadVastOffer(adId, offerJson)
    }

    override fun cacheVastAssetForOffer(adId: String, assetURL: String, cancelExistingDownloads: Boolean) {
        HyprMXLog.logDebug("cacheVastAssetForOffer adId=$adId cancelExistingDownloads=$cancelExistingDownloads")
        launch {
            // Downloads already running for this ad are cancelled before the new asset download is
            // requested.
            if (cancelExistingDownloads) {
                offerStore.cancelDownloads(adId)
            }
            offerStore.cacheVastAssetForOffer(assetURL, adId)
        }
    }

    override fun commitVastOffer(adState: String, adId: String) {
        HyprMXLog.logDebug("commitVastOffer offerState=$adState adId=$adId")
        launch {
            val offer = offerStore.getAd(adId)
            // getString and getInt throw JSONException when a key is missing, which ends the
            // coroutine before anything is committed.
            val offerJson = JSONObject(adState)
            offer.identifier = offerJson.getString("identifier")
            offer.url = JsonUtils.getStringOrNull("url", offerJson)
            offer.lastParseDate = JsonUtils.getStringOrNull("last_parse_date", offerJson)
            offer.tagParseFailures = offerJson.getInt("tag_parse_failures")
            offer.tagDownloadFailures = offerJson.getInt("tag_download_failures")
            offer.vastJsonData = JsonUtils.getStringOrNull("vastJSONString", offerJson)
            offer.mediaAssetUrl = JsonUtils.getStringOrNull("mediaAssetURL", offerJson)
            // The asset entry is looked up by the offer identifier just parsed. A missing
            // media_download_failures sets its failure count to 0.
            val assetEntry = offer.cache.findAssetByAdId(offer.identifier)
            if (assetEntry != null) {
                assetEntry.assetUrl = JsonUtils.getStringOrNull("mediaAssetURL", offerJson) ?: assetEntry.assetUrl
                assetEntry.cachingFailures = offerJson.optInt("media_download_failures", 0)
            }

            offerStore.commitAd(adId, offer)
            // With no media asset URL, only the ad is committed.
            val assetUrl = offer.mediaAssetUrl ?: return@launch
            val assetKey = AssetKeys.keyFor(assetUrl)
            // The cached entry under the key derived from the URL is reused, or a new entry is
            // made. adState is parsed again to set its failure count and URL.
            offerStore.commitAsset(assetUrl, (offerStore.getAssetFromCache(assetKey) ?: AssetCacheEntry(assetUrl)).apply {
                val asset = JSONObject(adState)
                cachingFailures = asset.optInt("media_download_failures")
                this.assetUrl = JsonUtils.getStringOrNull("mediaAssetURL", asset) ?: this.assetUrl
            })
        }
    }

    /** Tells the core JS that [adJson], the state of a cached ad, was committed. */
    fun onAdCommitted(adJson: String) {
        jsPreloadController.onAdCommitted(adJson)
    }

    override fun preloadPortraitImage(portraitUrl: String, width: Int, height: Int, dpi: Boolean?) {
        launch {
            imagePreloader.cacheImage(portraitUrl)
        }
    }

    override fun preloadUIImage(
        url: String,
        width: Int,
        height: Int,
        id: Float?,
        dpi: Boolean?,
        zoom: Int?,
        transition: Int?
    ) {
        launch {
            imagePreloader.cacheImage(url)
        }
    }

    override fun removeVastOffer(adId: String) {
        launch {
            offerStore.removeAd(adId)
        }
    }

    override fun retrieveVastOffer(adToPreload: String) {
        launch {
            val preloadJson = JSONObject(adToPreload)
            // For example, {"id":"a1"} gives an empty vast_tag_url from optString, so the stored
            // URL is kept and nothing is committed before the offer is sent to JS.
            val adId = preloadJson.getString("id")
            val offer = offerStore.getAd(adId)
            val updatedUrl = preloadJson.optString("vast_tag_url")
            // a differing non-empty vast_tag_url replaces the stored one
            if (updatedUrl.isNotEmpty() && updatedUrl != offer.url) {
                offer.url = updatedUrl
                offerStore.commitAd(adId, offer)
            }
            // The offer is serialized and parsed again so JS receives it as a JSONObject through
            // preloadVastOffer.
            preloadVastOffer(adId, JSONObject(offer.toJsonString()))
        }
    }

}
