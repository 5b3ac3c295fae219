/*
 * Caches ad images in two layers: soft references in memory and PNG files under the app's cache
 * directory, one file per URL key. cacheImage asks isMapped first and downloads only on a miss.
 * downloadImage fetches the bitmap, writes its file, then records it in memory.
 */
package app.logging

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import network.HttpClient
import util.AssetKeys

/** Keeps the images of ads in memory and in files, fetched with [httpClient]. */
class ImageCacheManager(val context: Context, val httpClient: HttpClient) : ImageCache {
    /** How many times a download is tried before it fails. */
    val maxDownloads: Int = 3

    /**
     * Soft references let the collector reclaim bitmaps under memory pressure, so an entry here
     * may no longer hold its image. The concurrent map lets parallel downloads add entries safely.
     */
    val memoryCache: MutableMap<String, Reference<Bitmap>> = ConcurrentHashMap()

    suspend fun isMapped(url: String): Boolean = IsMappedCoroutine(this, url).invoke()

    suspend fun getBitmapFromCache(url: String): Bitmap? = GetBitmapFromCacheCoroutine(this, url).invoke()

    /** Fetches the image, keeps it in memory and in its file, or fails. */
    suspend fun downloadImage(url: String): Result<Bitmap> {
        val bitmap = FetchBitmapCoroutine(this, url).invoke()
            ?: return Result.Failure("Failed to download image $url", 0, null) as Result<Bitmap>
        // A failed file write is only logged: the bitmap still goes into memory and the result is
        // still Success.
        try {
            getCacheFile(this, url).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (ex: Exception) {
            HyprMXLog.logException("Unable to store image $url", ex)
        }
        memoryCache[url] = SoftReference(bitmap)
        return Result.Success(bitmap)
    }

    override suspend fun cacheImage(url: String) {
        if (!isMapped(url)) {
            downloadImage(url)
        }
    }
}

/** The file that keeps the image at [url]. */
fun getCacheFile(manager: ImageCacheManager, url: String): File =
    File(manager.context.cacheDir, "hyprmx_images").apply { mkdirs() }.let { File(it, AssetKeys.keyFor(url)) }

/** Runs [block] in place: the body of a coroutine class's invoke. */
inline fun <T> suspendLambda(block: () -> T): T = block()
