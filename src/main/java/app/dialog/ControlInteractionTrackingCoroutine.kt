package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController

/**
 * Notifies the video tracker from the video control listener.
 */
internal suspend fun trackControlInteraction(controller: HyprMXVastViewController) {
    // Only reports a control interaction to videoTracker.
    controller.videoTracker.trackControlInteraction()
}
