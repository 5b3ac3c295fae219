package network

import androidx.appcompat.widget.p_2
import app.logging.SdkLog
import js.JsEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import util.parseRequestConfig
import util.writeHeaders

class JSNetworkController(
    private val client: HttpClient,
    private val bridge: JsEngine,
    private val scope: CoroutineScope
) {

    private val dispatcher = Dispatchers.IO
    private val pendingRequests: MutableMap<String, Job?> = mutableMapOf()

    init {
        // Registers this object under the name JS uses to call request and abortRequest.
        bridge.addInterface("HYPRNativeNetworkController", this)
    }

    @SuppressWarnings("unused") // called in JS
    fun abortRequest(id: String) {
        // Cancelling only affects a job still running. The entry stays in the map with a null job.
        pendingRequests[id]?.cancel()
        pendingRequests[id] = null
    }

    @SuppressWarnings("unused") // called in JS
    fun request(
        id: String,
        url: String,
        body: String?,
        method: String,
        connectionConfiguration: String,
        callback: String
    ) {
        // A repeated id replaces the stored job without cancelling the earlier one.
        pendingRequests[id] = scope.launch(dispatcher) {
            try {
                SdkLog.logDebug("Network request $id to $url with method $method")

                @Suppress("BlockingMethodInNonBlockingContext")
                when (val result = client.request(url, body, method, connectionConfiguration.parseRequestConfig()) {
                        // use closes the response stream once it has been read.
                        it.use { stream -> p_2.c(stream) }
                }) {
                    is NetworkResponse.SuccessResponse -> {
                        SdkLog.logDebug("Network response returned with ${result.body}")
                        val response = JSONObject()
                        response.writeHeaders(result.headers)
                        response.put("code", result.code())
                        response.put("body", result.body)

                        // The id is passed as a quoted string and the JSON object as a literal
                        // argument.
                        bridge.evaluate("$callback('$id', $response);")
                    }
                    is NetworkResponse.ErrorResponse -> {
                        val error = JSONObject()
                        error.put("code", result.code())
                        error.put("error", result.error)

                        bridge.evaluate("$callback('$id', $error);")
                    }
                }
            } catch (exception: IllegalArgumentException) {
                SdkLog.logError("Error making request to url: ${exception.message}")
                val error = JSONObject()
                error.put("code", -1)
                error.put("error", "Exception making network request")
                bridge.evaluate("$callback('$id', $error);")
            }

            // Reached only when nothing escaped above; the entry is set to null rather than
            // removed.
            pendingRequests[id] = null
        }
    }
}
