/*
 * Checks releaseViews on a small tree: a LinearLayout holding a View and a FrameLayout, which
 * holds a leaf. The listeners held on the leaf run in reverse order of adding, and the leaf keeps
 * the same holder. Every other view of the tree ends up tagged with a
 * PoolingContainerListenerHolder as well.
 */
package app.pooling

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.customview.poolingcontainer.PoolingContainerListener
import com.flashlight.bright.rl.ever.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PoolingContainerTest {
    @Test
    fun releaseReachesEveryViewOfTheTree() {
        val context = RuntimeEnvironment.getApplication()
        val leaf = View(context)
        val inner = FrameLayout(context).apply { addView(leaf) }
        val first = View(context)
        val root = LinearLayout(context).apply { addView(first); addView(inner) }
        val calls = mutableListOf<String>()
        val holder = PoolingContainerListenerHolder().apply {
            listeners += PoolingContainerListener { calls += "added first" }
            listeners += PoolingContainerListener { calls += "added last" }
        }
        // The holder sits under the pooling container tag, which is where the release looks for
        // listeners.
        leaf.setTag(R.id.pooling_container_listener_holder_tag, holder)

        releaseViews(root)
        assertEquals(listOf("added last", "added first"), calls)
        assertSame(holder, leaf.getTag(R.id.pooling_container_listener_holder_tag))
        for (view in listOf(root, first, inner)) {
            assertTrue(view.getTag(R.id.pooling_container_listener_holder_tag) is PoolingContainerListenerHolder)
        }
    }
}
