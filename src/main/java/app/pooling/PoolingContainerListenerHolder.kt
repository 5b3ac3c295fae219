/*
 * Holds the pooling listeners for one view and notifies them from the last list entry to the
 * first.
 */
package app.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

class PoolingContainerListenerHolder {
    val listeners = ArrayList<PoolingContainerListener>()
    
    fun onRelease() {
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onRelease()
        }
    }
}
