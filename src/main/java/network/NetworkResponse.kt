package network

/** A response with its status code and body read by the caller's block, or the error that stopped it. */
sealed class NetworkResponse<out T> {
    abstract val code: Int

    class SuccessResponse<T>(
        override val code: Int,
        val body: T,
        val headers: Map<String?, List<String>>,
        val contentLength: Long
    ) : NetworkResponse<T>()

    class ErrorResponse(val error: String, override val code: Int) : NetworkResponse<Nothing>()
}
