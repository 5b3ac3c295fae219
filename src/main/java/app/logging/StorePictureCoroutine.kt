/*
 * Queues a download of a picture URL into the public Pictures folder through the system
 * DownloadManager and reports the outcome as a Result. If storage permission is missing or the URL
 * is invalid, it hands off to the fallback's delegate and returns a Failure without queueing.
 * Success only means the request was enqueued, not that the download finished, and its value is an
 * empty string.
 */
package app.logging

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date

internal class StorePictureCoroutine(
    private val context: Context,
    private val fallback: PictureFallback,
    private val url: String,
) {

    suspend fun invoke(): Result<String> = suspendLambda {
        // From API 29 no runtime check is made, while earlier releases need WRITE_EXTERNAL_STORAGE
        // to be granted.
        val isPermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED

        if (!isPermissionGranted) {
            fallback.delegate.download(context)
            return@suspendLambda Result.Failure(
                "Failed to download.  No external storage permission",
                3,
                null,
            ) as Result<String>
        } else if (!URLUtil.isValidUrl(url) && !URLUtil.isFileUrl(url)) {
            // A URL passes the check if it is either a valid URL or a file URL.
            HyprMXLog.logError("Picture URI is invalid")

            fallback.delegate.download(context)

            return@suspendLambda Result.Failure(
                "Picture URI is invalid",
                0,
                null,
            ) as Result<String>
        }

        try {
            var filename = URLUtil.guessFileName(url, null, null)
            try {
                // Inserts a local timestamp before the extension, so a guessed "cat.jpg" becomes
                // "cat-<yyyyMMdd_HHmmss>.jpg". This keeps repeated downloads of the same URL from
                // sharing a name.
                filename = "${filename.substringBeforeLast('.')}-" +
                    "${SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())}.${filename.substringAfterLast('.')}"
            } catch (ignored: Exception) {
                // Keep the guessed file name without a timestamp
            }

            val request = DownloadManager.Request(Uri.parse(url))
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, filename)
            request.allowScanningByMediaScanner()
            request.setMimeType("image/jpeg")
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
            request.setTitle(filename)

            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Any exception from parsing, building or enqueuing the request is caught below and
            // turned into a Failure.
            manager.enqueue(request)

            return@suspendLambda Result.Success("")
        } catch (e: Exception) {
            HyprMXLog.logError("Error making request to image url: " + e.message)

            return@suspendLambda Result.Failure(
                "Picture failed to download",
                3,
                null,
            ) as Result<String>
        }
    }
}
