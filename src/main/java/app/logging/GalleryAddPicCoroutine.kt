package app.logging

import android.content.Context
import android.os.Build
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GalleryAddPicCoroutine(
    private val context: Context,
    private val filePath: String,
) {

    suspend fun invoke() = suspendLambda {
        val file = File(filePath)

        // A missing or empty file is skipped and nothing reaches the gallery.
        if (!file.exists() || file.length() == 0L) {
            SdkLog.d("No file found to save.")
            return@suspendLambda
        }

        // From API 29 (Q) a separate routine is used; both run on the IO dispatcher.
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
