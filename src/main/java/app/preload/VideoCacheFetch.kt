package app.preload

import util.AssetKeys
import app.ad.AssetCacheEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

suspend fun CacheController.videoCacheFetch( mediaUrl: String, adIdentifier: String,) {
    val key = AssetKeys.keyFor(mediaUrl)
    // Ads with the same media URL share one entry, and each adds itself as a subscriber.
    val item = assetCache.getOrPut(key) { AssetCacheEntry(mediaUrl) }
    item.subscribers.add(adIdentifier)
    // The download stays in the caller's job, so cancelling that ad's job cancels it.
    withContext(scope.coroutineContext.minusKey(Job)) { startVideoDownload(item, this@videoCacheFetch) }

}
