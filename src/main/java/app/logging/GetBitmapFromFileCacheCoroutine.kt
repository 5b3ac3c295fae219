/*
 * Decodes the bitmap stored in the disk cache file for a key, and only the file lookup runs on the
 * IO dispatcher. It returns null if decoding fails.
 */
package app.logging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetBitmapFromFileCacheCoroutine(
    private val manager: ImageCacheManager,
    private val cacheKey: String,
) {

    suspend fun invoke(): Bitmap? = suspendLambda {
        BitmapFactory.decodeFile(
            withContext(Dispatchers.IO) {
                getCacheFile(manager, cacheKey)
            }.absolutePath,
        )
    }
}
