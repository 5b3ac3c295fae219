/*
 * NavigationHandler implements it by launching a coroutine that sends the event with null
 * arguments to its channel.
 */
package events

/** Sends a named event with no arguments to an ad's JS view model. */
interface EventSink {
    fun sendEvent(event: String)
}
