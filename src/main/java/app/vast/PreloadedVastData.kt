/*
 * Turns the whole ad cache into one JSON text each time parameters are asked for, so the text
 * follows the cache's current content.
 */
package app.vast

import app.preload.CacheController
import org.json.JSONObject
import parameters.ParameterSource

/** The VAST offers preloaded in [cacheController], as the core JS's request parameters name them. */
class PreloadedVastData(val cacheController: CacheController) : ParameterSource {
    /** Each cached ad's state under its id. */
    override fun loadParameters(): String = JSONObject().apply {
        // An empty cache yields {}.
        cacheController.adCache.forEach { (adId, ad) -> put(adId, ad.toJsonObject()) }
    }.toString()
}
