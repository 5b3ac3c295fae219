/*
 * Reads the saved core JS file as one string, logging and returning null when it is not found.
 */
package app.core

import app.logging.HyprMXLog
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.withContext

/*
    @description - fetches the entire js file as a string value
 */
internal suspend fun StorageHelper.readCoreJsFile(): String? {
    val jsFilePath = withContext(ioDispatcher) { getCoreJsFilePath() }
    // Only FileNotFoundException is caught; other I/O errors propagate, and the read runs on the
    // caller's dispatcher.
    return try {
        val jsFile = File(jsFilePath)
        jsFile.inputStream().bufferedReader().use { it.readText() }
    } catch (e: FileNotFoundException) {
        HyprMXLog.logException("Error reading file for path $jsFilePath", e)
        null
    }
}
