package app.core

import app.logging.SdkLog
import kotlinx.coroutines.withContext

/*
    @description - writes the given js string to the core js file
 */
internal suspend fun StorageHelper.writeToCoreJsFile(content: String) {
    SdkLog.logDebug("writetoCoreJSFile")
    val jsPath = withContext(ioDispatcher) {
        getCoreJsFilePath()
    }

    // The path lookup and the write both run on ioDispatcher, off the caller's thread.
    withContext(ioDispatcher) {
        writeFile(jsPath, content)
    }
}
