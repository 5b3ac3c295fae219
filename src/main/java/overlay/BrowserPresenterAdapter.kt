/*
 * Lets the browser reach a presenter without blocking on it or keeping it alive. Each interface
 * method launches a coroutine in this adapter's own CoroutineScope, whose context is the injected
 * scope's. Inside the coroutine it reads the weak reference and calls the matching presenter
 * method with the same arguments. A call that arrives after the presenter is collected still
 * launches a coroutine, which then does nothing. The adapter holds no other state, so calls never
 * depend on each other.
 */
package overlay

import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Forwards browser calls to a weakly held presenter, each in a new coroutine on [scope].
 * Calls are dropped once the presenter has been collected.
 */
internal class BrowserPresenterAdapter(presenter: BrowserPresenter, private val scope: CoroutineScope) :
    BrowserInterface, CoroutineScope {
    /**
     * Held weakly so this adapter never keeps the presenter alive. Each coroutine reads it when it
     * runs, not when the call arrives.
     */
    private val presenterRef = WeakReference(presenter)

    override fun captureImage() {
        // Returns at once. A failure inside the presenter goes to the scope's exception handling,
        // never back to the browser caller.
        launch {
            presenterRef.get()?.captureImage()
        }
    }

    override fun closeBrowser() {
        // As in every method here, the arguments are captured by the coroutine, so they reach the
        // presenter even when it runs later.
        launch {
            presenterRef.get()?.closeBrowser()
        }
    }

    override fun createCalendarEvent(data: String) {
        launch {
            presenterRef.get()?.createCalendarEvent(data)
        }
    }

    override fun displayError(message: String) {
        launch {
            presenterRef.get()?.displayError(message)
        }
    }

    override fun openOutsideApplication(url: String) {
        launch {
            presenterRef.get()?.openOutsideApplication(url)
        }
    }

    override fun openShareSheet(data: String) {
        launch {
            presenterRef.get()?.openShareSheet(data)
        }
    }

    /**
     * The presenter's method is named requestPermission, and both permissions and requestCode pass
     * through unchanged.
     */
    override fun permissionRequest(permissions: String, requestCode: Int) {
        launch {
            presenterRef.get()?.requestPermission(permissions, requestCode)
        }
    }

    override fun setBackButtonEnabled(enabled: Boolean) {
        launch {
            presenterRef.get()?.setBackButtonEnabled(enabled)
        }
    }

    override fun setForwardButtonEnabled(enabled: Boolean) {
        launch {
            presenterRef.get()?.setForwardButtonEnabled(enabled)
        }
    }

    /**
     * The header text becomes the presenter's title through setTitle.
     */
    override fun setHeader(header: String) {
        launch {
            presenterRef.get()?.setTitle(header)
        }
    }

    override fun showToast(resId: Int) {
        launch {
            presenterRef.get()?.showToast(resId)
        }
    }

    override fun storePicture(url: String) {
        launch {
            presenterRef.get()?.storePicture(url)
        }
    }

    override fun webViewLoadStarted(url: String) {
        launch {
            presenterRef.get()?.webViewLoadStarted(url)
        }
    }

    /**
     * Makes every launch in this class run with the scope's dispatcher and job, so cancelling that
     * scope also stops calls whose coroutines have not started.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
