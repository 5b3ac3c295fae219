/*
 * NavigationHandler implements it by passing the event name unchanged to its view model.
 */
package navigation

/** Told of a web view's window events ("onAttachedToWindow", "onDetachedFromWindow"). */
interface NavigationListener {
    fun onNavigationRequest(event: String)
}
