/*
 * Removes from the asset cache every entry no ad subscribes to, deleting each one's disk data and
 * map entry.
 */
package app.preload

import app.ad.AssetCacheEntry
import kotlinx.coroutines.withContext
import util.AssetKeys

/**
 * filter copies the matches into a list first, so removing from assetCache inside onEach does not
 * disturb the iteration.
 */
suspend fun CacheController.removeAssetsWithoutSubscribers() {
    // Only assets with no subscribing ad are removed.
    val removed = assetCache.values
        .filter { it.subscribers.isEmpty() }
        .onEach { withContext(scope.coroutineContext) { removeAssetFromDiskAndCache(it, this@removeAssetsWithoutSubscribers) } }
    // The asset journal is saved once, after the last removal.
    if (removed.isNotEmpty()) writeAssetsToDisk()
}

/** Deletes the asset's file and drops its entry. */
private suspend fun removeAssetFromDiskAndCache(asset: AssetCacheEntry, cacheController: CacheController) {
    cacheController.removeAssetFromDisk(asset.assetUrl)
    // The map is keyed by AssetKeys.keyFor of the URL, not the URL itself, so removal uses the
    // same key.
    cacheController.assetCache.remove(AssetKeys.keyFor(asset.assetUrl))
}
