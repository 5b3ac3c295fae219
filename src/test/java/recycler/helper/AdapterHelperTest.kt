/*
 * Builds a real RecyclerView with a three-item quick adapter and checks the helper, updater and
 * component that the adapter creates through its factory interfaces. The helper maps view holders
 * to adapter positions and owns the drag callback. The updater tracks load-more state, and its
 * listener is only seen to run once the main looper is idled.
 */
package recycler.helper

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdapterHelperTest {
    /**
     * The adapter implements all three factory interfaces itself, so each create call receives it
     * as its own argument.
     */
    class Adapter(items: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, items),
        HelperFactory, UpdaterFactory, ComponentFactory {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(android.R.id.text1, item)
        }
    }

    @Test
    fun dragHelperAndLoadMoreWorkOnTheAdapter() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = Adapter(mutableListOf("a", "b", "c"))
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()

        val helper = adapter.createHelper(adapter)
        assertTrue(helper.isValidPosition(2))
        // With three items the valid positions are 0 to 2, so 3 and -1 are rejected.
        assertFalse(helper.isValidPosition(3) || helper.isValidPosition(-1))
        assertEquals(1, helper.toAdapterPosition(list.findViewHolderForAdapterPosition(1)!!))
        // the drag callback is bound to this helper
        helper.isDragEnabled = true
        assertTrue(helper.dragCallback.isLongPressDragEnabled)

        val updater = adapter.createUpdater(adapter)
        var loads = 0
        updater.listener = object : OnLoadMoreListener { override fun onLoadMore() { loads++ } }
        updater.notifyChanged()
        updater.notifyChanged()
        // Two notifyChanged calls leave state at 2 but produce only one load after idling.
        assertEquals(2, updater.state)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, loads)

        // Each createComponent call returns a new instance.
        assertNotSame(adapter.createComponent(adapter), adapter.createComponent(adapter))
    }
}
