/*
 * Returns the cached file path for an asset URL, or null when its key is missing or any lookup
 * step throws.
 */
package app.preload

import android.content.Context
import util.AssetKeys

suspend fun retrieveAssetFilePath(
    assetUrl: String,
    cacheController: CacheController,
    context: Context
): String? {
    val key = AssetKeys.keyFor(assetUrl)
    return try {
        // A helper of any other type fails this cast, and the catch then returns null.
        val storage = (cacheController.cacheHelper as DiskLruCacheHelperImpl)
        if (storage.containsKeyDiskCache(key)) {
            // The player reads the cached video from this file.
            return storage.getCachedFile(key).absolutePath
        } else {
            null
        }
    } catch (exception: Exception) {
        null
    }
}
