/*
 * Posts a sharing-tracking event as a JSON body to sharingEndpoint through the HTTP client. Any
 * exception thrown while building or sending the request is caught and logged as a warning, so
 * callers never see a failure.
 */
package analytics

import app.logging.HyprMXLog
import errors.ErrorController
import js.JsEngine
import network.HttpClient
import network.HttpRequest
import network.ResponseHandler
import org.json.JSONObject

internal class DefaultEventController(
    private val jsEngine: JsEngine,
    @JvmField val errorReporter: ErrorController,
    private val httpClient: HttpClient
) : EventController {
    /** Where sharing tracking is posted; the core JS sets it (setSharingEndpoint). */
    @JvmField
    var sharingEndpoint = "https://events.example/sharings"

    override suspend fun sendSharingTracking(viewingId: String?) {
        try {
            val params = JSONObject().apply {
                // viewing_id is added only for a non-null id; with null the body holds just the
                // two fixed fields.
                viewingId?.let {
                    put("viewing_id", it)
                }

                put("bypass_redirect", "0")
                put("sharing_category", "cta")
            }
            // The body is the serialized params sent with a JSON content type and a new default
            // response handler.
            httpClient.request(
                sharingEndpoint,
                params.toString(),
                "POST",
                HttpRequest(headers = mapOf("Content-Type" to "application/json")),
                ResponseHandler()
            )
        } catch (e: Exception) {
            HyprMXLog.logWarning("Error sending sharing tracking: ${e.message}")
        }
    }
}
