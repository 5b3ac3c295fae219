/*
 * Copies a local image file into the device's shared picture gallery and picks the MediaStore path
 * by API level. The resolver work runs on the IO dispatcher. A missing or zero-length file is
 * skipped with a debug log, and nothing is written.
 */
package app.logging

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GalleryAddPicCoroutine(
    private val context: Context,
    private val filePath: String,
) {

    suspend fun invoke() = suspendLambda {
        val file = File(filePath)

        if (!file.exists() || file.length() == 0L) {
            HyprMXLog.logDebug("No file found to save.")
            return@suspendLambda
        }

        // API 29 and later write through a MediaStore insert with a relative path, while older
        // releases use the deprecated insertImage call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            withContext(Dispatchers.IO) {
                addPicToGalleryApi29(context, filePath)
            }
        } else {
            withContext(Dispatchers.IO) {
                addPicToGalleryLegacy(context, filePath)
            }
        }
    }
}

/** Copies the picture into the shared Pictures collection (API 29+). */
private fun addPicToGalleryApi29(context: Context, filePath: String) {
    val file = File(filePath)
    val resolver = context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        // Marking the row as pending keeps it hidden from other apps while the bytes are copied,
        // and it is cleared below once the copy finishes.
        put(MediaStore.Images.Media.IS_PENDING, 1)
    }
    // If insert returns null, the function ends and no gallery entry is made.
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
    resolver.openOutputStream(uri)?.use { output -> file.inputStream().use { it.copyTo(output) } }
    values.clear()
    values.put(MediaStore.Images.Media.IS_PENDING, 0)
    resolver.update(uri, values, null, null)
}

/** Inserts the picture into the media store's images (before API 29). */
@Suppress("DEPRECATION")
private fun addPicToGalleryLegacy(context: Context, filePath: String) {
    MediaStore.Images.Media.insertImage(context.contentResolver, filePath, File(filePath).name, null)
}
