/*
 * Keeps the ad cache tied to one distributor and user pair. It compares the ids passed in with
 * those last saved in shared preferences, and on any change it clears the cache and saves the new
 * pair, so later runs with the same ids do nothing.
 */
package app.core

import android.content.Context
import app.logging.HyprMXLog
import app.preload.CacheController

class IdChangeCacheClearer(
    private val controller: HyprMXController,
    private val distributorId: String,
    private val userId: String
) {
    // Clears the cache when the stored distributor id or user id differs from the current one.
    suspend fun run() {
        val preferences = controller.applicationModule.context
            .getSharedPreferences("hyprmx_prefs_internal", Context.MODE_PRIVATE)
        val savedDistributorId = preferences.getString("distributor_id", null)
        val savedUserId = preferences.getString("user_id", null)
        // On a first run both saved values are null, so the non-null ids always differ and the
        // cache is cleared once.
        if (distributorId != savedDistributorId || userId != savedUserId) {
            HyprMXLog.logDebug("Clearing cache because distributor id or user id was changed.")
            (controller.applicationModule.adCache as CacheController).clearCache()
            preferences.edit()
                .putString("distributor_id", distributorId)
                .putString("user_id", userId)
                .apply()
        }
    }
}
