package app.preload

import kotlinx.coroutines.withContext
import util.AssetKeys

suspend fun removeAdFromAsset(
    cacheController: CacheController,
    adId: String
) {
    // No asset references this ad, so there is nothing to release.
    val assetCacheEntry = cacheController.findAssetByAdId(adId) ?: return
    assetCacheEntry.subscribers.remove(adId)

    // Check whether or not we are safe to delete the asset
    if (assetCacheEntry.subscribers.isEmpty()) {
        // The file, the cache entry and the journal are removed only after the last subscribing ad
        // has left.
        withContext(cacheController.scope.coroutineContext) {
            val assetKey = AssetKeys.keyFor(assetCacheEntry.assetUrl)

            cacheController.removeAssetFromDisk(assetCacheEntry.assetUrl)
            cacheController.assetCache.remove(assetKey)

            // Write out asset cache changes to disk
            cacheController.writeAssetsToDisk()
        }
    }
}
