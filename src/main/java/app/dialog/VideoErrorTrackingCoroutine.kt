package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController

/**
 * Notifies the video tracker from the video view listener.
 */
internal suspend fun trackVideoError(controller: HyprMXVastViewController) {
    // Only reports a video error to videoTracker, with no suspension point.
    controller.videoTracker.trackVideoError()
}
