/*
 * Returns the core JS source, preferring the saved core file and falling back to the bundled asset
 * when isCoreJSFileExist is false or readCoreJsFile returns null.
 */
package app.core

import kotlinx.coroutines.withContext

internal suspend fun StorageHelper.getCoreJsFromFile(): String {
    val jsFile = "sdk_core.min.js"

    if (!isCoreJSFileExist()) {
        return readAsset(jsFile)
    }

    return withContext(ioDispatcher) {
        readCoreJsFile()
    } ?: readAsset(jsFile)
}

private fun StorageHelper.readAsset(jsFile: String): String {
    return context.assets.open(jsFile).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
