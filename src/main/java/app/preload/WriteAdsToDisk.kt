/*
 * Serializes every entry of the controller's ad cache into one JSON object keyed by cache key,
 * calls ensureReady on the SDK state, then writes the journal on the IO dispatcher. Success is
 * logged; failure is logged and reported with severity 4.
 */
package app.preload

import app.logging.HyprMXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun writeAdsToDisk(cacheController: CacheController) {
    val adCache = cacheController.adCache
    val cacheJournalJson = JSONObject()
    adCache.forEach {
        // Each value is stored as a JSON string, not as a nested object.
        cacheJournalJson.put(it.key, it.value.toJsonString())
    }
    val cacheJournalString = cacheJournalJson.toString()
    cacheController.sdkState.ensureReady()

    val vastJournal = cacheController.vastJournalProvider
    val context = cacheController.context

    val success = withContext(Dispatchers.IO) {
        vastJournal.writeJournal(
            context,
            cacheJournalString
        )
    }

    if (success) {
        HyprMXLog.logDebug("Cache Journal saved to file")
    } else {
        val message = "There was an error saving the Ad cache journal"
        HyprMXLog.logError(message)

        val severity = 4
        cacheController.audioStatusManager
            .reportError(15, message, severity)
    }
}
