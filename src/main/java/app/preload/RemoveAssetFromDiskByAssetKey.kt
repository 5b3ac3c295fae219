package app.preload

import app.logging.SdkLog

suspend fun removeAssetFromDiskByAssetKey(
    key: String,
    cacheController: CacheController
) {
    SdkLog.logDebug("Removing asset from disk with key: $key")

    // A failed removal is logged and reported, not thrown, so the caller carries on while the file
    // remains.
    val couldRemove = (cacheController.storage as DiskLruCacheHelperImpl).removeFromDisk(key)
    if (!couldRemove) {
        val errorMessage = "There was an error removing the asset with assetKey: $key"
        SdkLog.logError(errorMessage)

        val expectedResponse = 4
        cacheController.logger.report(15, errorMessage, expectedResponse)
    }
}
