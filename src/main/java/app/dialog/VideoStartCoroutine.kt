package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController

class VideoStartCoroutine(private val controller: HyprMXVastViewController) {
    /**
     * Starts a playback on the video tracker D.
     */
    suspend fun run(): Unit = controller.D.start()
}
