/*
 * Joins the native-action and browser-listener contracts, and adds a suspending picture save by
 * URL and a flag for whether an overlay is on screen.
 */
package overlay

import app.core.BrowserListener
import app.core.NativeActionHandler

/** What an ad's overlays can do: the native actions and browsers of a banner or full-screen ad. */
interface OverlayActions : NativeActionHandler, BrowserListener {
    suspend fun savePicture(url: String)

    fun setOverlayPresented(presented: Boolean)
}
