/*
 * Reports whether a key is cached. It answers true as soon as the memory map holds the key, and
 * otherwise checks on the IO dispatcher whether the key's cache file exists.
 */
package app.logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IsMappedCoroutine(
    private val manager: ImageCacheManager,
    private val cacheKey: String,
) {

    suspend fun invoke(): Boolean = suspendLambda {
        if (manager.memoryCache.contains(cacheKey)) {
            return@suspendLambda true
        }

        withContext(Dispatchers.IO) {
            getCacheFile(manager, cacheKey)
        }.exists()
    }
}
