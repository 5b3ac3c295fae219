/*
 * Restores the asset map from its JSON journal. Each top-level key is kept, and its string value
 * is parsed into an AssetCacheEntry with size, failure count, cache date, completeness and the ads
 * that preloaded it. The file is read on the IO dispatcher, and the map is checked against the
 * disk cache size before it is returned.
 */
package app.preload

import json.JsonUtils.getStringOrNull
import app.ad.AssetCacheEntry
import app.logging.HyprMXLog
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load cache assets in storage
 */
internal suspend fun CacheController.readAssetCacheJournal(): MutableMap<String, AssetCacheEntry> {
    HyprMXLog.logDebug("loadAssetCacheMap")

    // populateAssetCacheJournal
    val assetJSONJournalCacheStorage = assetJournalProvider
    val context = this.context
    val journalJson = withContext(Dispatchers.IO) { assetJSONJournalCacheStorage.readJournal(context) }
    HyprMXLog.logDebug("populateAssetCacheJournal: $journalJson")
    val assets = journalJson.keys().asSequence()
        .map { key -> key to journalJson.getString(key) }
        .mapNotNull { (key, valueText) ->
            val value = JSONObject(valueText)
            try {
                // Only the URL is required. The opt readers default missing fields to 0, false or
                // none.
                AssetCacheEntry(value.getString("mediaAssetURL")).apply {
                    // Example: a record holding only mediaAssetURL loads with size 0, no failures,
                    // no date and assetComplete false, and it adds no subscribers.
                    assetSize = value.optLong("Length")
                    cachingFailures = value.optInt("media_download_failures")
                    lastCacheDate = getStringOrNull("LastCacheDate", value)
                    assetComplete = value.optBoolean("CacheComplete")
                    // The listed ads come back as subscribers, so cleanup keeps this asset.
                    value.optJSONArray("PreloadedOffers")?.let {
                        (0 until it.length()).map { i ->
                            subscribers.add(it.getString(i))
                        }
                    }

                }
            } catch (ex: Exception) {
                // A malformed record keeps its key, mapped to a placeholder entry.
                AssetCacheEntry("JSON deserialization error")
            }.let { key to it }
        }
        .toMap()
        .toMutableMap()

    // Disk usage with an empty journal means the state was lost, so the disk is wiped to match.
    if (cacheHelper.getDiskLRUCacheSize() > 0 && assets.isEmpty()) {
        HyprMXLog.logError("Error loading asset cache state from disk. Clearing cache.")
        cacheHelper.clearAllCache()
        assets.clear()

    }
    return assets
}
