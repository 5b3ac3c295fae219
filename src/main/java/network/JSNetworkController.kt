/*
 * Exposes a network bridge to a JavaScript engine. JS calls request with an id and a callback
 * name. A coroutine then performs the call through HttpClient and evaluates callback(id, json)
 * with the success or error data. abortRequest cancels a pending job by id, using a shared map
 * from ids to jobs.
 */
package network

import app.logging.HyprMXLog
import js.JsEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import sdkutil.SdkUtils
import java.util.Collections

class JSNetworkController(
    private val client: HttpClient,
    private val jsEngine: JsEngine,
    private val scope: CoroutineScope
) {

    private val dispatcher = Dispatchers.IO
    /**
     * synchronizedMap makes each get and put atomic. Finished or aborted ids are set to null
     * rather than removed.
     */
    private val pendingRequests: MutableMap<String, Job?> = Collections.synchronizedMap(mutableMapOf())

    init {
        // Registers this object under that name, so JS can reach request and abortRequest.
        jsEngine.addJavascriptInterface("HYPRNativeNetworkController", this)
    }

    @SuppressWarnings("unused") // called in JS
    fun abortRequest(id: String) {
        // An unknown id is a no-op here. cancel only signals the job; it is not awaited.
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
        // launch returns at once. A reused id replaces the stored job without cancelling the
        // earlier one.
        pendingRequests[id] = scope.launch(dispatcher) {
            try {
                HyprMXLog.logDebug("Network request $id to $url with method $method")

                @Suppress("BlockingMethodInNonBlockingContext")
                when (val result = client.request(url, body, method, SdkUtils.parseRequestConfig(connectionConfiguration)) {
                        it.use { stream -> stream.bufferedReader().readText() }
                }) {
                    is NetworkResponse.SuccessResponse -> {
                        HyprMXLog.logDebug("Network response returned with ${result.body}")
                        val response = JSONObject()
                        SdkUtils.writeHeaders(response, result.headers)
                        response.put("code", result.code())
                        response.put("body", result.body)

                        // The id and callback name are spliced into the script, and the JSONObject
                        // renders as a literal. For example, callback "cb" with id "7" gives
                        // cb('7', {"code":200,...});
                        jsEngine.evaluate("$callback('$id', $response);")
                    }
                    is NetworkResponse.ErrorResponse -> {
                        val error = JSONObject()
                        error.put("code", result.code())
                        error.put("error", result.error)

                        jsEngine.evaluate("$callback('$id', $error);")
                    }
                }
            } catch (exception: IllegalArgumentException) {
                HyprMXLog.logError("Error making request to url: ${exception.message}")
                val error = JSONObject()
                error.put("code", -1)
                error.put("error", "Exception making network request")
                jsEngine.evaluate("$callback('$id', $error);")
            }

            // Clears the id's entry once either branch has called back.
            pendingRequests[id] = null
        }
    }
}
