/*
 * Turns each ad event callback into a coroutine launched in the given scope that calls the
 * matching suspending method on the controller, so the callback returns without waiting. The
 * controller is held weakly, so once it has been collected, events are dropped without error.
 */
package banner

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BannerPresenterAdapter(
        presenter: SuspendingAdController,
        private val scope: CoroutineScope
) : HyprMxEventListener, CoroutineScope {

    /**
     * Weak reference keeps this listener from holding the controller alive. Each forwarded call
     * reads it again and skips the call when it yields null.
     */
    private val presenter = WeakReference(presenter)

    /**
     * Taking the context from the given scope makes each bare launch run in that scope, so
     * cancelling the scope also cancels forwards that have not yet finished.
     */
    override val coroutineContext
        get() = scope.coroutineContext

    override fun createCalendarEvent(data: String) {
        launch { presenter.get()?.createCalendarEvent(data) }
    }

    override fun hyprMXBrowserClosed() {
        launch { presenter.get()?.hyprMXBrowserClosed() }
    }

    override fun loadAdFailed(error: String) {
        launch { presenter.get()?.loadAdFailed(error) }
    }

    override fun loadAdSuccess() {
        launch { presenter.get()?.loadAdSuccess() }
    }

    override fun onAdClicked() {
        launch { presenter.get()?.onAdClicked() }
    }

    override fun openOutsideApplication(url: String) {
        launch { presenter.get()?.openOutsideApplication(url) }
    }

    override fun showHyprMXBrowser(viewModelIdentifier: String) {
        launch { presenter.get()?.showHyprMXBrowser(viewModelIdentifier) }
    }

    override fun showPlatformBrowser(url: String) {
        launch { presenter.get()?.showPlatformBrowser(url) }
    }

    override fun startVisibilityTracking(intervalMs: Long, alphaThreshold: Int) {
        launch { presenter.get()?.startVisibilityTracking(intervalMs, alphaThreshold) }
    }

    override fun stopVisibilityTracking() {
        launch { presenter.get()?.stopVisibilityTracking() }
    }

    override fun storePicture(url: String) {
        launch { presenter.get()?.storePicture(url) }
    }
}
