/*
 * Looks up a cached bitmap, first in the manager's in-memory map of references. If the entry is
 * missing or its reference yields null, it reads the on-disk cache file on the IO dispatcher
 * instead.
 */
package app.logging

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetBitmapFromCacheCoroutine(
    private val manager: ImageCacheManager,
    private val cacheKey: String,
) {

    suspend fun invoke(): Bitmap? = suspendLambda {
        val memoryCached = manager.memoryCache[cacheKey]?.get()
        if (memoryCached != null) {
            memoryCached
        } else {
            withContext(Dispatchers.IO) {
                GetBitmapFromFileCacheCoroutine(manager, cacheKey).invoke()
            }
        }
    }
}
