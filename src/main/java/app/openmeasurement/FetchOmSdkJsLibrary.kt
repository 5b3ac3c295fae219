/*
 * Returns the Open Measurement JS library text for a URL. It first reads a copy saved under the
 * URL's directory. Otherwise it downloads the library, saves it on the dispatcher and returns the
 * response body. It returns null when the request fails.
 */
package app.openmeasurement

import android.content.Context
import kotlinx.coroutines.withContext
import app.logging.HyprMXLog
import network.HttpRequest
import network.NetworkResponse

suspend fun DefaultOpenMeasurementController.fetchOmSdkJSLibrary(context: Context, url: String): String? {
    // For "a/b/omsdk.js" this gives "a/b", the key both the load and the save use; a URL without a
    // slash is used whole.
    val directory = url.substringBeforeLast("/")

    // check for a cached Open Measurement JS library
    val jsLibrary = withContext(dispatcher) {
        loadOmSdkFile(context, directory)
    }

    if (jsLibrary.exists()) {
        return jsLibrary.readText()
    }

    val response = httpClient.getRequest(url, HttpRequest())
    return if (response is NetworkResponse.SuccessResponse) {
        val omSdkJsLibrary = response.body

        @Suppress("TooGenericExceptionCaught")
        try {
            withContext(dispatcher) {
                saveOmSdkJs(
                    context,
                    directory,
                    omSdkJsLibrary
                )
            }
        } catch (e: Exception) {
            // A failed save is only logged, and the downloaded text is still returned to the
            // caller.
            HyprMXLog.logError("Unable to store Open Measurement JS")
        }

        omSdkJsLibrary
    } else {
        HyprMXLog.logError("Error with network call to fetch OM SDK js library. $url")
        null
    }
}
