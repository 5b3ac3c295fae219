/*
 * Fetches an asset with GET and streams the body into the disk cache under a key derived from the
 * URL, then checks the outcome. Success needs a SuccessResponse with a 2xx code and a true body;
 * the stored file is then probed for a media duration and measured. Any other outcome is logged,
 * reported through audioStatusManager.reportError and returned as Failed with removal requested.
 */
package app.logging

import android.content.Context
import android.media.MediaMetadataRetriever
import analytics.AudioStatusManager
import app.preload.DiskLruCacheHelper
import app.preload.DiskLruCacheHelperImpl
import kotlinx.coroutines.CoroutineScope
import network.HttpClient
import network.HttpRequest
import network.NetworkResponse
import util.AssetKeys

/**
 * Downloads ad media into the disk cache. [download] gives AssetDownloadResult.Stored(playable, size
 * in bytes) once the file is stored, or AssetDownloadResult.Failed(removeFromDisk) when the download
 * failed.
 */
class AssetStore(
    private val context: Context,
    private val audioStatusManager: AudioStatusManager,
    private val httpClient: HttpClient,
    private val cacheHelper: DiskLruCacheHelper,
    coroutineScope: CoroutineScope,
) {

    suspend fun download(url: String): AssetDownloadResult {
        val key = AssetKeys.keyFor(url)
        val response = httpClient.request(url, null, "GET", HttpRequest()) { stream ->
            cacheHelper.putToDiskCache(key, stream)
        }
        // Example: a SuccessResponse with status 204 and body true is stored, while status 302, or
        // 200 with body false, falls through to Failed.
        if (response is NetworkResponse.SuccessResponse && response.statusCode in 200..299 && response.body) {
            return AssetDownloadResult.Stored(isPlayable(key), cacheHelper.getLength(key))
        }
        val message = "Failed to download the asset $url (${response.statusCode})"
        HyprMXLog.logError(message)
        audioStatusManager.reportError(15, message, 4)
        // A partly written entry is dropped.
        return AssetDownloadResult.Failed(true)
    }

    /** Whether the stored file reads as media with a duration. */
    private fun isPlayable(key: String): Boolean {
        // getCachedFile needs the concrete DiskLruCacheHelperImpl, so another helper type fails
        // this cast, and that throw happens before the try.
        val file = (cacheHelper as DiskLruCacheHelperImpl).getCachedFile(key)
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) != null
        } catch (ex: Exception) {
            HyprMXLog.logException("Unable to read the media file of $key", ex)
            false
        } finally {
            // release sits in finally so the retriever is freed whether probing worked or threw.
            retriever.release()
        }
    }
}
