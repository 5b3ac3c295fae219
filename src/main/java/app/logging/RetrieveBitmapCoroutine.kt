package app.logging

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the bitmap for [url] through the image cache, doing each step on the IO dispatcher.
 */
internal suspend fun ImageCacheManager.retrieveBitmap(url: String): Result<Bitmap> {
    HyprMXLog.logDebug("fetching [$url]")
    val isMapped = withContext(Dispatchers.IO) { isMapped(url) }
    // Unmapped URLs go straight to download and that result is returned; the cache is read only
    // for mapped ones.
    if (!isMapped) {
        return withContext(Dispatchers.IO) { downloadImage(url) }
    }
    val bitmap = withContext(Dispatchers.IO) { getBitmapFromCache(url) }
    return if (bitmap == null) {
        // A mapped URL whose bitmap is missing from the cache fails with code 0 and is not
        // downloaded again.
        Result.Failure("Failed to retrieve image from cache", 0, null) as Result<Bitmap>
    } else {
        Result.Success(bitmap)
    }
}
