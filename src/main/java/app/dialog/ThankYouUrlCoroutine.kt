package app.dialog

import android.view.View
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import kotlinx.coroutines.launch
import app.logging.HyprMXLog
import tracking.VideoEventTracker

/**
 * Completes the video, hides the player controls and loads the thank-you URL,
 * reporting an error when no URL is available.
 */
internal suspend fun completeVideoAndLoadThankYouUrl(
    controller: HyprMXVastViewController,
    delayBeforeThankYou: Boolean
) {
    // Each cancel runs before the session is finished or the thank-you page loads, so neither job
    // keeps running past completion.
    controller.keepScreenOn(false)
    controller.threadChecker.checkThread()
    controller.progressJob?.cancel(null)
    controller.countdownJob?.cancel(null)
    controller.omController?.let {
        it.threadChecker.checkThread()
        try {
            // Friendly obstructions are cleared only while the session is not finished. An
            // IllegalArgumentException is logged, and completion still continues.
            it.session?.getAdSession()?.removeAllFriendlyObstructions()
        } catch (e: IllegalArgumentException) {
            HyprMXLog.logError("Error removing all friendly obstruction with error msg - ${e.localizedMessage}")
        }
    }
    (controller.videoTracker as VideoEventTracker).trackProgress(controller.videoView().duration.toLong(), controller.videoView().currentPosition.toLong())
    if (delayBeforeThankYou) {
        (controller.videoTracker as VideoEventTracker).trackComplete()
    }
    controller.omController?.endSession()
    controller.countdownView().visibility = View.GONE
    controller.skipControls?.visibility = View.GONE
    controller.learnMoreButton?.visibility = View.GONE
    controller.threadChecker.checkThread()
    // The follow-up coroutine is stored in thankYouTimeoutJob and started only when a thank-you URL exists. Without
    // one, an error is reported unless `activity` is finishing.
    controller.fullScreenViewModel.getThankYouUrl()?.let {
        controller.webViewContainer.visibility = View.VISIBLE
        controller.webViewContainer.loadUrl(it, null)
        controller.thankYouTimeoutJob = controller.launch {
            ThankYouUrlCoroutine2(controller).run(this)
        }
    } ?: run {
        if (!controller.activity.isFinishing) {
            controller.fullScreenViewModel.reportError("Thank You URL is missing.")
        }
    }
    controller.offerCancellationDialog?.dismiss()
    // The player is hidden last, and only if it is still visible.
    if (controller.videoView().visibility == View.VISIBLE) {
        controller.videoView().visibility = View.GONE
    }
}
