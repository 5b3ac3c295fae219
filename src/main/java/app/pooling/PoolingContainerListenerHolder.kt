package app.pooling

class PoolingContainerListenerHolder {
    val listeners = ArrayList<PoolingListener>()
    
    fun onRelease() {
        // Notifies in reverse order, so the most recently added listener runs first.
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onRelease()
        }
    }
}
