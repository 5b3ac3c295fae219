/*
 * Keeps the ad cache in step with the VAST cache version. The saved version is compared with the
 * current value 3, and on a mismatch the cache is cleared and 3 is saved.
 */
package app.core

import android.content.Context
import app.logging.HyprMXLog
import app.preload.CacheController

class VastCacheVersionChecker(private val controller: HyprMXController) {
    // Clears the cache when the stored VAST cache version differs from the current one.
    suspend fun run() {
        val preferences = controller.applicationModule.context
            .getSharedPreferences("hyprmx_prefs_internal", Context.MODE_PRIVATE)
        // A missing key reads as 0, so a first run never matches 3 and clears the cache once.
        val savedVersion = preferences.getInt("vast_cache_version", 0)
        HyprMXLog.logDebug("Saved HYPRMX_VAST_CACHE_VERSION: $savedVersion")
        HyprMXLog.logDebug("Current HYPRMX_VAST_CACHE_VERSION: 3")
        if (savedVersion != 3) {
            (controller.applicationModule.adCache as CacheController).clearCache()
            preferences.edit().putInt("vast_cache_version", 3).apply()
        }
    }
}
