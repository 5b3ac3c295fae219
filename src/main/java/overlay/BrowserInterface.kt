/*
 * None of these methods suspend, so JS can call them directly from the engine thread. Most match a
 * suspend method of BrowserControllerListener, with setHeader matching setTitle and
 * permissionRequest matching requestPermission.
 */
package overlay

/** What the core JS's browser view model calls on the native browser. */
interface BrowserInterface {
    fun captureImage()

    fun closeBrowser()

    fun createCalendarEvent(data: String)

    fun displayError(message: String)

    fun openOutsideApplication(url: String)

    fun openShareSheet(data: String)

    fun permissionRequest(permissions: String, requestCode: Int)

    fun setBackButtonEnabled(enabled: Boolean)

    fun setForwardButtonEnabled(enabled: Boolean)

    fun setHeader(header: String)

    fun showToast(resId: Int)

    fun storePicture(url: String)

    fun webViewLoadStarted(url: String)
}
