/*
 * Forwards web ad controller commands to a full-screen view presenter without keeping that
 * presenter alive. Each interface method launches a coroutine in the supplied scope. Inside it,
 * the method resolves the weakly held presenter and calls the matching presenter method with the
 * same arguments. Calls are dropped without error when the presenter has been garbage collected or
 * the scope has been cancelled. The adapter holds no state of its own beyond the weak reference
 * and the scope.
 */
package ad.webview.control

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements CoroutineScope by borrowing the given scope's context, so the bare launch calls below
 * inherit its dispatcher, job and exception handling.
 */
class FullScreenPresenterAdapter(
    presenter: HyprMXBaseViewController,
    private val scope: CoroutineScope
) : WebAdController, CoroutineScope {

    /**
     * A weak reference means the adapter never stops the presenter from being collected. Every
     * forwarding call therefore re-reads it and skips the call when get returns null.
     */
    private val presenterRef = WeakReference(presenter)

    /**
     * Read on each access rather than copied, so the adapter follows whatever context the injected
     * scope exposes. Cancelling that scope's job stops any launch that has not started yet.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun skipThankYouPage(forceOrientationChange: Boolean) {
        // Only the presenter reference is looked up; no action is forwarded.
        launch { presenterRef.get() }
    }

    override fun loadWebTrafficPage(url: String, requestId: Int) {
        // The presenter is looked up inside the coroutine, not before launching. A presenter
        // collected between this call and the coroutine's start therefore receives nothing.
        launch { presenterRef.get()?.loadWebTrafficPage(url, requestId) }
    }

    override fun startCountDownTimer(durationMs: Int) {
        // The lambda captures durationMs at call time, and the value reaches the presenter
        // unchanged even if the coroutine runs later.
        launch { presenterRef.get()?.startCountDownTimer(durationMs) }
    }

    override fun pauseCountDownTimer() {
        launch { presenterRef.get()?.pauseCountDownTimer() }
    }

    override fun resumeCountDownTimer() {
        launch { presenterRef.get()?.resumeCountDownTimer() }
    }

    override fun permissionRequest(permissions: String, requestCode: Int) {
        launch { presenterRef.get()?.permissionRequest(permissions, requestCode) }
    }

    override fun showFinishButton() {
        launch { presenterRef.get()?.showFinishButton() }
    }

    override fun showNextButton() {
        launch { presenterRef.get()?.showNextButton() }
    }

    override fun loadThankYouPage(url: String) {
        launch { presenterRef.get()?.loadThankYouPage(url) }
    }

    override fun setOrientationProperties(allowOrientationChange: Boolean, forceOrientationChange: String) {
        launch { presenterRef.get()?.setOrientationProperties(allowOrientationChange, forceOrientationChange) }
    }

    override fun useCustomClose(useCustomClose: Boolean) {
        launch { presenterRef.get()?.useCustomClose(useCustomClose) }
    }

    override fun storePicture(url: String) {
        launch { presenterRef.get()?.storePicture(url) }
    }

    override fun captureImage() {
        launch { presenterRef.get()?.captureImage() }
    }

    override fun createCalendarEvent(data: String) {
        launch { presenterRef.get()?.createCalendarEvent(data) }
    }

    override fun showPlatformBrowser(url: String) {
        launch { presenterRef.get()?.showPlatformBrowser(url) }
    }

    override fun showWebTrafficHeader(requestId: Int) {
        launch { presenterRef.get()?.showWebTrafficHeader(requestId) }
    }

    override fun openOutsideApplication(url: String) {
        launch { presenterRef.get()?.openOutsideApplication(url) }
    }

    override fun openShareSheet(data: String) {
        launch { presenterRef.get()?.openShareSheet(data) }
    }

    override fun showLearnMore() {
        launch { presenterRef.get()?.showLearnMore() }
    }

    override fun setBackButtonEnabled(enabled: Boolean) {
        launch { presenterRef.get()?.setBackButtonEnabled(enabled) }
    }

    override fun setClosable(closable: Boolean) {
        launch { presenterRef.get()?.setClosable(closable) }
    }

    override fun setForwardButtonEnabled(enabled: Boolean) {
        launch { presenterRef.get()?.setForwardButtonEnabled(enabled) }
    }

    override fun showDialog(jsonConfiguration: String) {
        launch { presenterRef.get()?.showDialog(jsonConfiguration) }
    }

    override fun startCatalogDurationTracking(displayIntervalMs: Float, token: String, viewingId: String) {
        // All three values pass straight through; the Float interval is not converted or validated
        // here.
        launch { presenterRef.get()?.startCatalogDurationTracking(displayIntervalMs, token, viewingId) }
    }

    override fun reportPowerState() {
        launch { presenterRef.get()?.reportPowerState() }
    }

    override fun showToast(message: Int) {
        launch { presenterRef.get()?.showToast(message) }
    }

    override fun closeAdExperience() {
        launch { presenterRef.get()?.closeAdExperience() }
    }

    override fun showHyprMXBrowser(viewModelIdentifier: String) {
        launch { presenterRef.get()?.showHyprMXBrowser(viewModelIdentifier) }
    }

    override fun hyprMXBrowserClosed() {
        launch { presenterRef.get()?.hyprMXBrowserClosed() }
    }

    override fun startOMSession(args: String) {
        launch { presenterRef.get()?.startOMSession(args) }
    }

    override fun showErrorDialog(message: String) {
        launch { presenterRef.get()?.showErrorDialog(message) }
    }

    override fun endOMSession() {
        launch { presenterRef.get()?.endOMSession() }
    }

    override fun dismissOfferCancellationDialog() {
        launch { presenterRef.get()?.dismissOfferCancellationDialog() }
    }

    override fun showCancelDialog(message: String, exitButton: String, continueButton: String) {
        // Like every method here, this returns immediately. The caller gets no result or error
        // from the presenter call, since that call runs later inside the launched coroutine. Any
        // exception thrown there goes to the scope's own handling, not back to the caller.
        launch { presenterRef.get()?.showCancelDialog(message, exitButton, continueButton) }
    }
}
