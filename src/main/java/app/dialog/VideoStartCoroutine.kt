package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController

class VideoStartCoroutine(private val controller: HyprMXVastViewController) {
    /**
     * Starts a playback on the video tracker videoTracker.
     */
    suspend fun run(): Unit = controller.videoTracker.start()
}
