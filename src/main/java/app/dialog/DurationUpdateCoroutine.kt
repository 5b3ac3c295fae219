/*
 * Runs an endless loop that, every 200 ms, reads the video view's duration and position, writes
 * the remaining time into the countdown view, and, while the skip controls are attached to a
 * parent, updates their position fields, text, clickability and visibility. Before skipOffset the
 * skip text counts down. Once skipOffset is reached it switches to the skip label, and on the
 * first such tick it sets skipEnabled and notifies the countdown view through the listener's
 * controller. The loop only ends when the calling coroutine is cancelled.
 */
package app.dialog

import android.view.View
import com.flashlight.bright.rl.ever.R
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import kotlinx.coroutines.delay

/**
 * Updates the remaining-time display and the skip control every 200 ms.
 */
internal suspend fun updateDurationLoop(controller: HyprMXVastViewController) {
    while (true) {
        val countdownView = controller.countdownView()
        val remaining = controller.videoView().duration - controller.videoView().currentPosition
        // A negative remaining time, with the position past the duration, leaves the previous
        // countdown text in place.
        if (remaining >= 0) {
            countdownView.durationText.text = countdownView.timeFormat.format(remaining)
        }
        controller.skipControls?.let { skipControlsView ->
            if (skipControlsView.parent != null) {
                controller.skipControls?.let {
                    val currentPosition = controller.videoView().currentPosition
                    val remainingTime = controller.videoView().duration - controller.videoView().currentPosition
                    it.threadChecker.checkThread()
                    it.currentPosition = currentPosition
                    it.remainingTime = remainingTime
                    // For example, skipOffset 5000 and position 3200 give 1800 ms, which the
                    // rounding below turns into 2000 ms.
                    val timeUntilSkip = it.skipOffset - currentPosition
                    if (timeUntilSkip > 0) {
                        // Round up to whole seconds before formatting
                        val skipTime = it.timeFormat.format((timeUntilSkip + 999) / 1000 * 1000)
                        it.skipText.text = it.context.getString(R.string.hyprmx_skip_in_time, skipTime)
                    } else {
                        it.skipText.text = it.context.getString(R.string.hyprmx_skip_ad)
                        it.isClickable = true
                        // The skipEnabled flag makes this block run once. A zero skipOffset
                        // enables skipping without notifying the countdown view.
                        if (!it.skipEnabled) {
                            it.skipEnabled = true
                            if (it.skipOffset != 0) {
                                it.listener?.let { listener ->
                                    (listener as ControllerListener).controller.countdownView().onSkipAvailable()
                                }
                            }
                            if (it.visibility == View.VISIBLE) {
                                it.visibleWhenSkippable = true
                            }
                        }
                    }
                    val timeSinceSkip = currentPosition - it.skipOffset
                    // The controls are forced visible for the first 3000 ms after the skip offset.
                    if (timeSinceSkip in 0 until 3000) {
                        it.visibility = View.VISIBLE
                        it.listener!!
                    }
                    // After that window, or in the last second of the video, the controls are
                    // hidden only once, guarded by hidden. They stay visible if they were visible
                    // when skipping became available.
                    if (currentPosition - it.skipOffset > 3000 || remainingTime in 1 until 1000) {
                        if (!it.hidden && !it.visibleWhenSkippable) {
                            it.visibility = View.GONE
                            it.listener!!
                            it.hidden = true
                        }
                    }
                }
            }
        }
        // The delay is the suspension point where cancellation ends the loop.
        delay(200)
    }
}
