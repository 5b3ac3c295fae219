package app.lorvitor

import android.content.Context
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import network.HttpClient

/**
 * Holds the Open Measurement JS library that the core JS names at initialisation (initializeOMSDK):
 * fetched from [url] once, then read from a file cache keyed by the URL's folder.
 */
class DefaultLorviTorController(
    val context: Context,
    val httpClient: HttpClient,
    val url: String,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    var omSdkJsLibrary: String? = null

    fun loadOmSdkFile(context: Context, directory: String): File =
        File(File(context.filesDir, OM_SDK_FOLDER), URLEncoder.encode(directory, "UTF-8"))

    fun saveOmSdkJs(context: Context, directory: String, omSdkJs: String) {
        val file = loadOmSdkFile(context, directory)
        file.parentFile?.mkdirs()
        file.writeText(omSdkJs)
    }

    companion object {
        private const val OM_SDK_FOLDER = "hyprMX_omsdk"
    }
}
