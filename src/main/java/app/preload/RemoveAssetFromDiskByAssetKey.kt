/*
 * Deletes one cached asset by key through the cache helper; a false result is logged and reported
 * through the audio status manager with severity 4.
 */
package app.preload

import app.logging.HyprMXLog

suspend fun removeAssetFromDiskByAssetKey(
    key: String,
    cacheController: CacheController
) {
    HyprMXLog.logDebug("Removing asset from disk with key: $key")

    val couldRemove = cacheController.cacheHelper.removeFromDiskCache(key)
    if (!couldRemove) {
        val errorMessage = "There was an error removing the asset with assetKey: $key"
        HyprMXLog.logError(errorMessage)

        val severity = 4
        cacheController.audioStatusManager.reportError(15, errorMessage, severity)
    }
}
