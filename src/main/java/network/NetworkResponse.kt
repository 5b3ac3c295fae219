/*
 * Callers branch on SuccessResponse or ErrorResponse. ErrorResponse is typed Nothing, so it fits
 * any NetworkResponse<T>. code() and value simply return statusCode and body.
 */
package network

/** A response with its status code and body read by the caller's block, or the error that stopped it. */
sealed class NetworkResponse<out T> {
    abstract val statusCode: Int

    fun code(): Int = statusCode

    class SuccessResponse<T>(
        override val statusCode: Int,
        val body: T,
        val headers: Map<String?, List<String>>,
        val contentLength: Long
    ) : NetworkResponse<T>() {
        val value: T
            get() = body
    }

    class ErrorResponse(val error: String, override val statusCode: Int) : NetworkResponse<Nothing>()
}
