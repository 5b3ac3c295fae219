/*
 * Turns player callbacks into listener events. Each event is launched as its own coroutine on
 * scope, with the listener captured at call time, so events raised before track is called are
 * dropped rather than queued. Per-playback state lives in three fields: the last second reported,
 * the number of quartiles sent and the completion flag. Only start resets them between playbacks.
 * Click tracking bypasses the listener and requests every click URL through httpClient.
 */
package tracking

import events.VastEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import openmeasurement.VideoInteractionBounds
import network.HttpClient

/**
 * The event tracker of a VAST video (the VAST controller's `videoTracker`): turns the player's start,
 * progress, completion and errors into the ad's VAST events, given to the VastTracking that
 * [track] hands it. Each whole second and each quartile is reported once per playback; a tap on a
 * video control sends the ad's click-tracking URLs.
 */
class VideoEventTracker(
    private val scope: CoroutineScope,
    private val clickTrackingUrls: List<String>,
    private val httpClient: HttpClient
) {
    private var listener: VastEventListener? = null
    /**
     * -1 never equals a real second, so the first progress call always reports its second, even
     * second 0.
     */
    private var lastSecond = -1L
    /**
     * Runs from 0 to 3 and never decreases within a playback, so each quartile event goes out at
     * most once.
     */
    private var quartilesSent = 0
    private var completed = false

    /** The bounds the video's Open Measurement session gives; empty without one. */
    var interactionBounds = VideoInteractionBounds()
        private set

    fun track(listener: VastEventListener) {
        this.listener = listener
    }

    /** A new playback: its seconds, quartiles and completion are reported again. */
    fun start() {
        lastSecond = -1L
        quartilesSent = 0
        completed = false
    }

    fun applyVideoInteractionBounds(bounds: VideoInteractionBounds) {
        interactionBounds = bounds
    }

    /**
     * These one-line trackers are not deduplicated: every call sends its event again.
     */
    fun trackLoaded() = send { onView() }

    fun trackImpression() = send { onImpression() }

    fun trackStart() = send { onStart() }

    fun trackVideoError() = send { onError() }

    fun trackControlInteraction() {
        // All URLs are requested in list order within one coroutine, whatever the listener or
        // playback state.
        scope.launch { clickTrackingUrls.forEach { httpClient.getRequest(it) } }
    }

    fun trackProgress(durationMs: Long, positionMs: Long) {
        // A zero or negative duration is rejected here, which also keeps the quartile division
        // below from dividing by zero.
        if (durationMs <= 0L || positionMs < 0L) return
        // Integer division truncates, e.g. 2999 ms is second 2.
        val second = positionMs / 1000L
        if (second != lastSecond) {
            lastSecond = second
            send { onProgress(second) }
        }
        // With a duration of 100000 ms, 26000 ms gives 104000 / 100000 = 1, 60000 ms gives 2, and
        // anything from 75000 ms on is capped at 3, because the last quarter ends in completion.
        val quarter = minOf(3L, positionMs * 4L / durationMs).toInt()
        // Catches up on skipped quartiles in order, e.g. a jump from 10000 ms to 80000 ms of
        // 100000 ms sends the first quartile, the midpoint and the third quartile in one call.
        while (quartilesSent < quarter) {
            when (++quartilesSent) {
                1 -> send { onFirstQuartile() }
                2 -> send { onMidPoint() }
                else -> send { onThirdQuartile() }
            }
        }
    }

    fun trackComplete() {
        // A second completion in the same playback is ignored until start clears the flag.
        if (completed) return
        completed = true
        send { onComplete() }
    }

    private fun send(event: suspend VastEventListener.() -> Unit) {
        // The listener is captured now, so a later track call does not redirect an event that is
        // already launched.
        val current = listener ?: return
        scope.launch { current.event() }
    }
}
