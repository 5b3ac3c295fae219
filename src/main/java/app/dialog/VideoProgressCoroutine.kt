package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import kotlinx.coroutines.delay

/**
 * Reports the video progress to the video tracker every 500 ms.
 */
internal suspend fun runVideoProgress(controller: HyprMXVastViewController) {
    while (true) {
        // Reports every 500 ms until the coroutine is cancelled at delay().
        controller.videoTracker.trackProgress(controller.videoView().duration.toLong(), controller.videoView().currentPosition.toLong())
        delay(500)
    }
}
