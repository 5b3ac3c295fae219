/*
 * The plain methods serve the screen's lifecycle and buttons. The suspend ones carry the core JS's
 * requests and must be called from a coroutine. setAdListener accepts null and getAdListener can
 * return null, so callers check before notifying.
 */
package overlay

import android.content.Context
import app.core.PresenterView

/** The in-app browser's presenter: what its screen and the core JS (through BrowserInterface) ask of it. */
interface BrowserControllerListener {
    fun beginNavigation()

    fun navigateBack()

    fun navigateForward()

    fun reload()

    /** The browser view model's id. */
    fun getUrl(): String

    fun setContext(ctx: Context)

    fun setAdListener(listener: BrowserEventListener?)

    fun getAdListener(): BrowserEventListener?

    fun attach(browserView: PresenterView)

    fun onCloseClicked()

    fun release()

    fun resetUi()

    suspend fun displayError(errorMessage: String)

    suspend fun setBackButtonEnabled(enabled: Boolean)

    suspend fun setForwardButtonEnabled(enabled: Boolean)

    suspend fun setTitle(title: String)

    suspend fun openShareSheet(imageData: String)

    suspend fun captureImage()

    suspend fun storePicture(encodedPicture: String)

    /**
     * Permissions arrive here as one string, whereas BrowserListener.requestPermissions takes an
     * array.
     */
    suspend fun requestPermission(permissions: String, requestCode: Int)

    suspend fun createCalendarEvent(calendarEvent: String)

    suspend fun showToast(messageId: Int)

    suspend fun openOutsideApplication(urlString: String)

    suspend fun webViewLoadStarted(url: String)

    suspend fun closeBrowser()
}
