/*
 * Implements UrlHandler on top of a wrapped BridgeChannel, to which the whole BridgeChannel
 * interface is delegated. Each URL decision sends a method name and an argument map through call.
 * Navigation answers come back as strings and are turned into NavigationDecision objects by
 * SdkUtils.parseNavigationDecision. Coroutines started on this object run in the supplied scope.
 */
package app.logging

import presentation.BridgeChannel
import sdkutil.SdkUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import navigation.NavigationDecision

/**
 * Bridge that runs in the given scope and asks the wrapped bridge how URLs are to be handled.
 */
class ScopedBridge(
    private val bridge: BridgeChannel,
    private val scope: CoroutineScope
) : BridgeChannel by bridge, CoroutineScope, UrlHandler {

    /**
     * Coroutines launched on this object use the given scope's context, so cancelling that scope
     * cancels them too.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun shouldRedirectURL(url: String, mimeType: String): NavigationDecision {
        // call must return a non-null String here, or the cast throws.
        val response = call(
            "shouldRedirectURL",
            mapOf(
                "url" to url,
                "mimeType" to mimeType
            )
        ) as String
        val event = SdkUtils.parseNavigationDecision(response)
        HyprMXLog.logDebug("shouldRedirectURL returned with ${event.action}")
        return event
    }

    /**
     * Unlike the two navigation methods, this one returns the bridge's answer unparsed, and it may
     * be null.
     */
    override fun windowOpenAttempt(url: String): String? {
        return call(
            "windowOpenAttempt",
            mapOf(
                "url" to url
            )
        ) as String?
    }

    override fun urlNavigationAttempt(
        url: String,
        isMainFrame: Boolean
    ): NavigationDecision {
        val response = call(
            "urlNavigationAttempt",
            mapOf(
                "url" to url,
                "isMainFrame" to isMainFrame
            )
        ) as String
        val event = SdkUtils.parseNavigationDecision(response)
        HyprMXLog.logDebug("urlNavigationAttempt returned with ${event.action}")
        return event
    }
}
