/*
 * Offers file helpers for the core JS file: resolving its path, checking that it exists and
 * writing content to a path. Each helper does its file work on the IO dispatcher.
 */
package app.core

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StorageHelper(@JvmField val context: Context) {
    @JvmField
    var coreJsPath: String? = null

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun isCoreJSFileExist(): Boolean {
        // getCoreJsFilePath already switches to ioDispatcher, so this outer withContext nests on
        // the same dispatcher.
        val path = withContext(ioDispatcher) {
            getCoreJsFilePath()
        }
        return File(path).exists()
    }

    /** <filesDir>/hyprMX_js/hyprMX_sdk_core.js, its folder made on first use. */
    suspend fun getCoreJsFilePath(): String =
        withContext(ioDispatcher) { CoreJsPathLoader(this@StorageHelper, null).invoke(this, null) as String }

    /**
     * Returns the Boolean produced by WriteFileJob for this path and content.
     */
    suspend fun writeFile(path: String, content: String): Boolean =
        withContext(ioDispatcher) { WriteFileJob(path, content, null).invoke(this, null) as Boolean }
}
