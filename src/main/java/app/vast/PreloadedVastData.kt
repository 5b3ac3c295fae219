package app.vast

import app.preload.CacheController
import org.json.JSONObject
import parameters.ParameterSource

/** The VAST offers preloaded in [cacheController], as the core JS's request parameters name them. */
class PreloadedVastData(val cacheController: CacheController) : ParameterSource {
    override fun loadParameters(): String = JSONObject().toString()
}
