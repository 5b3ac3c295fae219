package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import video.DefaultVideoPlaybackController

class VideoStartCoroutine(private val controller: HyprMXVastViewController) {
    /**
     * Requires D to be a DefaultVideoPlaybackController, otherwise the cast throws.
     */
    suspend fun run(): Unit = (controller.D as DefaultVideoPlaybackController).start()
}
