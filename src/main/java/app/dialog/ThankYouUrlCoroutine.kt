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
    controller.q0(false)
    controller.i.checkThread()
    controller.S?.cancel(null)
    controller.R?.cancel(null)
    controller.g?.let {
        it.threadChecker.checkThread()
        try {
            // Friendly obstructions are cleared only while the session is not finished. An
            // IllegalArgumentException is logged, and completion still continues.
            it.session?.getAdSession()?.removeAllFriendlyObstructions()
        } catch (e: IllegalArgumentException) {
            HyprMXLog.logError("Error removing all friendly obstruction with error msg - ${e.localizedMessage}")
        }
    }
    (controller.D as VideoEventTracker).trackProgress(controller.s0().duration.toLong(), controller.s0().currentPosition.toLong())
    if (delayBeforeThankYou) {
        (controller.D as VideoEventTracker).trackComplete()
    }
    controller.g?.endSession()
    controller.o0().visibility = View.GONE
    controller.G?.visibility = View.GONE
    controller.H?.visibility = View.GONE
    controller.i.checkThread()
    // The follow-up coroutine is stored in T and started only when a thank-you URL exists. Without
    // one, an error is reported unless `b` is finishing.
    controller.o.getThankYouUrl()?.let {
        controller.u.visibility = View.VISIBLE
        controller.u.loadUrl(it, null)
        controller.T = controller.launch {
            ThankYouUrlCoroutine2(controller).run(this)
        }
    } ?: run {
        if (!controller.b.isFinishing) {
            controller.o.reportError("Thank You URL is missing.")
        }
    }
    controller.w?.dismiss()
    // The player is hidden last, and only if it is still visible.
    if (controller.s0().visibility == View.VISIBLE) {
        controller.s0().visibility = View.GONE
    }
}
