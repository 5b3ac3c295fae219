/*
 * Removes an ad from the in-memory ad map and runs removeAdFromAsset in the controller's scope
 * context. It then rewrites the asset journal and the ad journal, in that order.
 */
package app.preload

import app.logging.HyprMXLog
import kotlinx.coroutines.withContext

suspend fun CacheController.removeAdAndItsAsset(adId: String) {
    HyprMXLog.logDebug("remove ad with id $adId")
    adCache.remove(adId)
    withContext(scope.coroutineContext) { removeAdFromAsset(this@removeAdAndItsAsset, adId) }
    // Asset state is persisted before the ad journal, once the ad has left the in-memory cache.
    writeAssetsToDisk()

    withContext(scope.coroutineContext) { writeAdsToDisk(this@removeAdAndItsAsset) }

}
