/*
 * Both interfaces end in the same place: each event launches a coroutine in the given scope. That
 * coroutine calls sendEvent on the channel with null arguments, so the caller does not wait on the
 * JS.
 */
package navigation

import events.EventSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import presentation.BridgeChannel

/** Passes view events on to the view model behind [channel], in [scope]. */
class NavigationHandler(
    private val channel: BridgeChannel,
    private val scope: CoroutineScope
) : NavigationListener, EventSink {
    override fun onNavigationRequest(event: String) = sendEvent(event)

    override fun sendEvent(event: String) {
        scope.launch { channel.sendEvent(event, null) }
    }
}
