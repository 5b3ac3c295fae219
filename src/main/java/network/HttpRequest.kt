package network

/** How one request is made: redirects, timeouts in milliseconds, extra headers. */
data class HttpRequest(
    val followRedirects: Boolean = true,
    val readTimeout: Int = 30000,
    val connectTimeout: Int = 30000,
    val headers: Map<String, String> = emptyMap()
) {
    /** The same [timeout] for connecting and reading. */
    constructor(timeout: Int) : this(readTimeout = timeout, connectTimeout = timeout)
}
