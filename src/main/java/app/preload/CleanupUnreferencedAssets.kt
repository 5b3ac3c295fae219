package app.preload

import kotlinx.coroutines.withContext

suspend fun CacheController.cleanupUnreferencedAssets() {
    // Only assets with no subscribing ad are removed.
    assetCache.values
        .filter { it.subscribers.isEmpty() }
        .forEach { withContext(scope.coroutineContext, RemoveAssetFromDiskAndCache(it, this@cleanupUnreferencedAssets)) }
}
