/*
 * check throws IllegalStateException when the calling thread's looper is not the main one,
 * including on threads that have no looper.
 */
package app.openmeasurement

import android.os.Looper

/** Open Measurement and the video player are driven from the main thread only. */
class ThreadChecker {
    fun checkThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}
