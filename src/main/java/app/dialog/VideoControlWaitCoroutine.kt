package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController

/**
 * Notifies the video tracker from the video view listener.
 */
internal suspend fun waitForVideoControl(controller: com.hyprmx.android.sdk.activity.HyprMXVastViewController) {
    // Only reports a video error to D, with no suspension point.
    controller.D.trackVideoError()
}
