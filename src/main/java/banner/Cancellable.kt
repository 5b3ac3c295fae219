/*
 * trackVisibility suspends while it measures; cancelJob ends that tracking from outside the
 * suspended call.
 */
package banner

import android.view.View

/** A scope that tracks one view's visibility at a time and can stop it. */
interface Cancellable {
    fun cancelJob()

    suspend fun trackVisibility(view: View, alphaThreshold: Int, listener: VisibilityListener, delayMillis: Long)
}
