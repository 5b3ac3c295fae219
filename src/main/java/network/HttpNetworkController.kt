/*
 * Performs HTTP requests on the IO dispatcher through HttpURLConnection. Each request configures
 * the connection, adds default and caller headers, and writes any body. It then hands the response
 * stream to the caller's handler and disconnects in a finally block. Every exception is turned
 * into an ErrorResponse instead of being thrown.
 */
package network

import android.content.Context
import android.webkit.WebSettings
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HttpNetworkController(
    val context: Context
) : HttpClient {

    override suspend fun getRequest(url: String, requestConfiguration: HttpRequest): NetworkResponse<String> {
        // Passes a null body, so nothing is written. The handler reads the whole stream into a
        // String, decoded as UTF-8 by default.
        return request<String>(url, null, "GET", requestConfiguration) { it.bufferedReader().readText() }
    }

    override suspend fun <T> request(url: String, body: String?, method: String, requestConfiguration: HttpRequest, streamHandler: suspend (InputStream) -> T): NetworkResponse<T> {
        return withContext(Dispatchers.IO) {
            // Stays 0 when the failure happens before the finally block can read a code, for
            // example when the URL is malformed.
            var responseCode = 0

            try {
                with(URL(url).openConnection() as HttpURLConnection) {
                    try {
                        instanceFollowRedirects = requestConfiguration.followRedirects
                        readTimeout = requestConfiguration.readTimeout
                        connectTimeout = requestConfiguration.connectTimeout
                        requestMethod = method

                        if (method == "PATCH") {
                            // sent as POST with a method override header
                            requestMethod = "POST"
                            setRequestProperty("X-HTTP-Method-Override", "PATCH")
                        }

                        setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(context))
                        setRequestProperty("Accept", "*/*")
                        setRequestProperty("Accept-Language", "en-us")

                        requestConfiguration.headers.forEach {
                            setRequestProperty(it.key, it.value)
                        }

                        // A body is sent only for these methods, so a body given with GET is
                        // ignored. The fixed length is the UTF-8 byte count, which matches the
                        // writer: "é" counts as 2 bytes.
                        if ((method == "POST" || method == "PUT" || method == "PATCH") && body != null) {
                            val binaryData = body.toByteArray()
                            setFixedLengthStreamingMode(binaryData.size)

                            doOutput = true

                            OutputStreamWriter(outputStream, Charsets.UTF_8).use { it.write(body) }
                        }

                        // Reading response fields sends the request. The stream goes to streamHandler
                        // before disconnect runs in finally.
                        val contentLength = contentLengthLong
                        val code = this.responseCode
                        // contentLengthLong is -1 when the length is unknown. For error status
                        // codes, inputStream throws IOException, so the result becomes an
                        // ErrorResponse carrying the code recorded in finally.
                        NetworkResponse.SuccessResponse(code, streamHandler(inputStream), headerFields, contentLength)
                    } finally {
                        // Records the code for the catch block. After a successful exchange, this
                        // returns the code already read.
                        responseCode = this.responseCode
                        disconnect()
                    }
                }
            } catch (e: Exception) {
                // e.toString() includes both the exception class and its message.
                NetworkResponse.ErrorResponse(e.toString(), responseCode)
            }
        }
    }
}
