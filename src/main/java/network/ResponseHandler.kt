/*
 * Pass an instance as request's streamHandler to get a NetworkResponse<Unit> whose body is never
 * read.
 */
package network

import java.io.InputStream

/** Body reader for requests whose answer is not used: the body is left unread. */
class ResponseHandler : suspend (InputStream) -> Unit {
    override suspend fun invoke(stream: InputStream) {}
}
