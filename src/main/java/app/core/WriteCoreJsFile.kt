package app.core

import app.logging.HyprMXLog
import kotlinx.coroutines.withContext

/*
    @description - writes the given js string to the core js file
 */
internal suspend fun StorageHelper.writeToCoreJsFile(content: String): Boolean {
    HyprMXLog.logDebug("writetoCoreJSFile")
    val jsPath = withContext(ioDispatcher) {
        getCoreJsFilePath()
    }

    // The path lookup and the write both run on ioDispatcher, off the caller's thread.
    return withContext(ioDispatcher) {
        writeFile(jsPath, content)
    }
}
