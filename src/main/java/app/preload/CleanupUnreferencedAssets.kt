package app.preload

import app.ad.AssetCacheEntry
import kotlinx.coroutines.withContext
import util.AssetKeys

suspend fun CacheController.cleanupUnreferencedAssets() {
    // Only assets with no subscribing ad are removed.
    assetCache.values
        .filter { it.subscribers.isEmpty() }
        .forEach { withContext(scope.coroutineContext) { removeAssetFromDiskAndCache(it, this@cleanupUnreferencedAssets) } }
}

/** Deletes the asset's file, drops its entry and saves the asset journal. */
private suspend fun removeAssetFromDiskAndCache(asset: AssetCacheEntry, cacheController: CacheController) {
    cacheController.removeAssetFromDisk(asset.assetUrl)
    cacheController.assetCache.remove(AssetKeys.keyFor(asset.assetUrl))
    cacheController.writeAssetsToDisk()
}
