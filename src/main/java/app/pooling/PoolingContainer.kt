package app.pooling

import android.view.View
import app.sequence.BuilderIterator
import app.view.ViewTreeWalker
import com.flashlight.bright.rl.ever.R
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

// Notifies the listener holder of every view in the tree, creating a holder where none is attached yet
fun releaseViews(view: View) {
        val walker = BuilderIterator<View>()
        // The walker coroutine yields the views of the tree lazily as the loop advances.
        walker.nextStep = ViewTreeWalker(view, null).createCoroutineUnintercepted(walker, walker)
        for (view in walker) {
            // Reuses the holder stored under this tag, so listeners registered earlier still get
            // notified.
            val holder = view.getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?
                ?: PoolingContainerListenerHolder().also {
                    view.setTag(R.id.pooling_container_listener_holder_tag, it)
                }
            holder.onRelease()
        }
    }
