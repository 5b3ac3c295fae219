/*
 * Only savePicture suspends; the rest are plain calls. requestPermissions takes an array, while
 * the presenter receives the permissions as one string.
 */
package overlay

/** The in-app browser's view, as its presenter drives it (HyprMXBrowserActivity). */
interface BrowserListener {
    fun closeBrowserView()

    fun setBackButtonEnabled(enabled: Boolean)

    fun setForwardButtonEnabled(enabled: Boolean)

    fun setTitle(title: String)

    fun openShareSheet(data: String)

    fun captureImage()

    suspend fun savePicture(url: String)

    fun requestPermissions(permissions: Array<String>, requestCode: Int)

    fun createCalendarEvent(data: String)

    fun hyprMXBrowserClosed()

    fun resetView()

    fun hideBrowser()
}
