/*
 * request gives the open body stream to streamHandler and wraps its result in a NetworkResponse.
 * getRequest returns the body as a String. Both use HttpRequest's defaults when no configuration
 * is passed.
 */
package network

import java.io.InputStream

/** The SDK's HTTP client. */
interface HttpClient {
    suspend fun getRequest(url: String, requestConfiguration: HttpRequest = HttpRequest()): NetworkResponse<String>

    suspend fun <T> request(
        url: String,
        body: String? = null,
        method: String = "GET",
        requestConfiguration: HttpRequest = HttpRequest(),
        streamHandler: suspend (InputStream) -> T
    ): NetworkResponse<T>
}
