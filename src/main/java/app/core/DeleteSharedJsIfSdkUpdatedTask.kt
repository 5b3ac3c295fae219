package app.core

import android.content.Context
import kotlinx.coroutines.withContext

class DeleteSharedJsIfSdkUpdatedTask(private val storageHelper: StorageHelper) {
    // Deletes the core JS file when the stored SDK build version differs from the current one.
    suspend fun run() {
        val preferences = storageHelper.context
            .getSharedPreferences("hyprmx_prefs_internal", Context.MODE_PRIVATE)
        // A missing key reads as 0, so a first install also deletes the core JS file.
        if (preferences.getInt("sdk_build_version", 0) != 403) {
            withContext(storageHelper.ioDispatcher) {
                DeleteCoreJsFileTask(storageHelper).run()
            }
            // The version is stored even when deletion returns false.
            preferences.edit().putInt("sdk_build_version", 403).apply()
        }
    }
}
