/*
 * Restores the ad map from its JSON journal. Each top-level key becomes a map key, and its string
 * value is parsed into a VastTag holding a URL, parse date, failure counts, VAST JSON and media
 * URL. The file is read on the IO dispatcher, and the map is checked against the disk cache size
 * before it is returned.
 */
package app.preload

import json.JsonUtils.getStringOrNull
import app.ad.VastTag
import app.logging.HyprMXLog
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load vast tags in storage
 */
internal suspend fun CacheController.readAdCacheJournal(): MutableMap<String, VastTag> {
    // populateAdCacheJournal
    val vastJSONJournalCacheStorage = vastJournalProvider
    val context = this.context

    val journalJson = withContext(Dispatchers.IO) { vastJSONJournalCacheStorage.readJournal(context) }
    HyprMXLog.logDebug("populateAdCacheJournal: $journalJson")

    val ads = journalJson.keys().asSequence()
        .map { key -> key to journalJson.getString(key) }
        .mapNotNull { (key, valueText) ->
            val value = JSONObject(valueText)
            try {
                // Only the required fields throw. A bad record then keeps its key as a placeholder
                // tag instead of dropping the others.
                val vastTag = VastTag(value.getString("identifier"), this)
                vastTag.apply {
                    url = getStringOrNull("url", value)
                    lastParseDate = getStringOrNull("last_parse_date", value)
                    // getInt throws when a failure count is missing, so both counts are required
                    // along with identifier.
                    tagParseFailures = value.getInt("tag_parse_failures")
                    tagDownloadFailures = value.getInt("tag_download_failures")
                    vastJsonData = getStringOrNull("vastJSONString", value)
                    mediaAssetUrl = getStringOrNull("mediaAssetURL", value)
                }
            } catch (ex: Exception) {
                // Example: a record with an identifier but no tag_download_failures maps to this
                // placeholder under its original key.
                VastTag("JSON deserialization error", this)
            }.let { key to it }
        }
        .toMap()
        .toMutableMap()

    // Files on disk with no readable journal entries mean the state was lost. Wiping the disk
    // keeps the files and the map in step.
    if (cacheHelper.getDiskLRUCacheSize() > 0 && ads.isEmpty()) {
        HyprMXLog.logError("Error loading ad cache state from disk. Clearing cache.")
        cacheHelper.clearAllCache()
        ads.clear()

    }
    return ads
}
