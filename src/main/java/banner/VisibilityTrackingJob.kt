/*
 * Samples, at a fixed interval, how much of a view is on screen and whether every ancestor is
 * opaque enough, then hands each sample to a VisibilityListener. startTracking runs until its
 * coroutine is cancelled. Each pass measures the view, walks the parent chain, calls the listener,
 * and then suspends for delayMillis.
 */
package banner

import android.graphics.Rect
import android.view.View
import android.view.ViewParent
import kotlinx.coroutines.delay

class VisibilityTrackingJob(
    private val view: View,
    private val tracker: CancellableScope,
    private val alphaThreshold: Int,
    private val listener: VisibilityListener,
    private val delayMillis: Long
) {

    /**
     * The loop never exits by itself, so it stops only when the calling coroutine is cancelled at
     * delay.
     */
    suspend fun startTracking() {
        while (true) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val visibleWidth = rect.right - rect.left
            val visibleHeight = rect.bottom - rect.top
            val actualHeight = view.measuredHeight
            val actualWidth = view.measuredWidth
            // All three flags look at height only. With actualHeight 250, a visibleHeight of 250
            // counts as fully visible, 100 as partially visible, and 0 as fully offscreen.
            val isFullyVisible = visibleHeight == actualHeight
            val isPartiallyVisible = visibleHeight in 1 until actualHeight
            val isFullyOffscreen = visibleHeight < actualHeight && visibleHeight <= 0

            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val alpha = view.alpha

            // Every ancestor view's alpha, in percent, must reach the threshold
            var parentAlphaPassesThreshold = true
            var parent: ViewParent? = view.parent
            while (true) {
                val parentView = parent as? View ?: break
                // Alpha is scaled to a percent and truncated, so 0.3 becomes 30 and fails a
                // threshold of 50. The walk stops at the first failing ancestor or at the first
                // parent that is not a View.
                if ((parentView.alpha * 100).toInt() < alphaThreshold) {
                    parentAlphaPassesThreshold = false
                    break
                }
                parent = parentView.parent
            }

            listener.onVisibilityUpdate(
                view.isShown, visibleHeight, visibleWidth, actualHeight, actualWidth, isFullyVisible, isPartiallyVisible, isFullyOffscreen, left, top, alpha, parentAlphaPassesThreshold
            )
            delay(delayMillis)
        }
    }
}
