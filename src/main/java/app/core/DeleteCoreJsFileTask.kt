/*
 * Deletes the core JS file at the path StorageHelper resolves and reports whether it was removed.
 */
package app.core

import app.logging.HyprMXLog
import java.io.File
import kotlinx.coroutines.withContext

class DeleteCoreJsFileTask(private val storageHelper: StorageHelper) {
    suspend operator fun invoke(): Boolean = run()

    suspend fun run(): Boolean {
        val path = withContext(storageHelper.ioDispatcher) {
            storageHelper.getCoreJsFilePath()
        }
        val file = File(path)
        return try {
            // File.delete returns false if the file is absent; only a SecurityException is caught
            // and turned into false.
            file.delete()
        } catch (e: SecurityException) {
            HyprMXLog.logException("Failed to delete core JS file", e)
            false
        }
    }
}
