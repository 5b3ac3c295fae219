/*
 * Set on the presenter through BrowserControllerListener.setAdListener, which also accepts null.
 */
package overlay

/** Hears that the in-app browser closed or sent the user out of the app. */
interface BrowserEventListener {
    fun notifyAdClosed()

    fun notifyAdLeftApplication()
}
