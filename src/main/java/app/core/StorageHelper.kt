package app.core

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StorageHelper(val context: Context) : Storage {
    var coreJsPath: String? = null

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun isCoreJSFileExist(): Boolean {
        // Only the path lookup runs on ioDispatcher; the exists check runs on the caller's
        // dispatcher.
        val path = withContext(ioDispatcher) {
            CoreJsPathTask(this@StorageHelper).run()
        }
        return File(path).exists()
    }
}
