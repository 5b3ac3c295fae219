/*
 * Downloads an image from a fixed URL through the image cache manager's HTTP client and decodes
 * the response stream straight into a Bitmap. It retries until a bitmap arrives or the manager's
 * download limit is used up, and returns null when every attempt fails.
 */
package app.logging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream
import network.NetworkResponse

internal class FetchBitmapCoroutine(
    private val imageCacheManager: ImageCacheManager,
    private val url: String,
) {

    internal class DecodeStreamCoroutine {
        /**
         * The stream is closed after decoding, and BitmapFactory yields null for data it cannot
         * decode.
         */
        suspend fun decode(stream: InputStream): Bitmap? = stream.use {
            BitmapFactory.decodeStream(it)
        }
    }

    suspend fun invoke(): Bitmap? = suspendLambda {
        HyprMXLog.logDebug("---fetchBitmap($url)")

        var bitmap: Bitmap? = null
        // With maxDownloads 3, the pre-decrement check allows attempts 1, 2 and 3, and stops early
        // once a bitmap is set.
        var remainingAttempts = imageCacheManager.maxDownloads
        // At least one attempt is made, even when no downloads are allowed
        do {
            val response = imageCacheManager.httpClient.request(
                url = url,
                method = "GET",
                streamHandler = { stream ->
                    DecodeStreamCoroutine().decode(stream)
                },
            )

            // A non-success response or a non-2xx status counts as a failed attempt and leaves
            // bitmap null, so the loop tries again.
            if (response is NetworkResponse.SuccessResponse && response.statusCode in 200..299) {
                bitmap = response.value as Bitmap?
            } else {
                HyprMXLog.logError("error fetching bitmap $url")
            }
        } while (--remainingAttempts > 0 && bitmap == null)

        bitmap
    }
}
