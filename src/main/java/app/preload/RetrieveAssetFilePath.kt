package app.preload

import android.content.Context

suspend fun retrieveAssetFilePath(
    assetKey: String,
    cacheController: CacheController,
    context: Context
): String? {
    val key = AssetKeys.keyFor(assetKey)
    // Null means either the key is absent on disk or reading threw; callers cannot tell which.
    return try {
        val storage = (cacheController.storage as DiskLruCacheHelperImpl)
        if (storage.existsOnDisk(key)) {
            return storage.readCachedString(context, key)
        } else {
            null
        }
    } catch (exception: Exception) {
        null
    }
}
