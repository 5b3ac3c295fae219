/*
 * Native code talks to one view model through this channel. Messages are named and carry an
 * optional string-keyed argument map. Both sendEvent and call return the answer untyped, so
 * callers must cast it.
 */
package presentation

import kotlinx.coroutines.CoroutineScope

/** The native side's channel to one JS view model of the core JS. */
interface BridgeChannel {
    /** The view model's id. */
    fun getUrl(): String

    /** Publishes an event to the view model; returns the view model's answer. */
    fun sendEvent(name: String, args: Map<String, Any?>?): Any?

    /** Asks the view model for a decision; returns its answer. */
    fun call(name: String, args: Map<String, Any?>?): Any?

    /** Binds the channel to another view model id. */
    fun loadContent(id: String)

    fun destroy()

    fun attachScope(listener: CoroutineScope)

    /** Hands the view model the native object it drives. */
    fun postMessage(obj: Any)
}
