/*
 * Downloads a video asset unless it is already complete, then updates its cache entry inside the
 * cache controller's scope. A playable stored result records the size and a UTC timestamp, resets
 * the failure count and marks the entry complete. An unplayable one deletes the file and counts a
 * failure, and in both cases the entry is committed. A failed download counts a failure, may
 * delete the file, and can write out the asset list.
 */
package app.preload

import app.ad.AssetCacheEntry
import app.logging.HyprMXLog
import app.logging.AssetDownloadResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startVideoDownload(videoAsset: AssetCacheEntry, cacheController: CacheController) {
    // Asset has already been cached.
    if (videoAsset.assetComplete) {
        return
    }

    val assetStore = cacheController.assetStore
    // The download runs on the IO dispatcher, and only its result is carried back into the
    // controller's context.
    val downloadResult = withContext(Dispatchers.IO) {
        assetStore.download(videoAsset.assetUrl)
    }
    withContext(cacheController.scope.coroutineContext) {
        try {
            when (downloadResult) {
                is AssetDownloadResult.Stored -> {
                    // Only a playable stored file counts as success: the failure count resets and
                    // the entry becomes complete.
                    if (downloadResult.playable) {
                        HyprMXLog.logDebug("Video successfully cached for url: ${videoAsset.assetUrl}")
                        videoAsset.assetSize = downloadResult.size
                        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                        formatter.timeZone = TimeZone.getTimeZone("UTC")
                        // Formats the current instant as ISO-8601 in UTC, with a literal Z suffix.
                        videoAsset.lastCacheDate = formatter.format(Date())
                        videoAsset.cachingFailures = 0
                        videoAsset.assetComplete = true
                    } else {
                        HyprMXLog.logDebug("Video is not playable for url: ${videoAsset.assetUrl}")
                        cacheController.removeAssetFromDisk(videoAsset.assetUrl)
                        videoAsset.cachingFailures++
                    }
                    cacheController.commitAsset(videoAsset.assetUrl, videoAsset)
                }
                is AssetDownloadResult.Failed -> {
                    HyprMXLog.logWarning("Error caching video for url: ${videoAsset.assetUrl}")
                    videoAsset.cachingFailures++
                    if (downloadResult.removeFromDisk) {
                        cacheController.removeAssetFromDisk(videoAsset.assetUrl)
                        cacheController.writeAssetsToDisk()
                    }
                    // From the third counted failure onward (count above 2), the asset list is
                    // written out even when the file was kept.
                    if (videoAsset.cachingFailures > 2) {
                        cacheController.writeAssetsToDisk()
                    }
                }
            }
        } catch (exception: IllegalStateException) {
            HyprMXLog.logException("Exception while putting video to disk", exception)
        }
    }
}
