/*
 * Extends ViewBridge with the argument-less commands that the browser's controls send to its view
 * model.
 */
package overlay

import app.core.ViewBridge

/** The browser's view model in the core JS: the browser's buttons go to it as events. */
interface BrowserViewModel : ViewBridge {
    fun start()

    fun navigateBack()

    fun navigateForward()

    fun reload()

    fun clearCache()
}
