package recycler.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback
import com.chad.library.adapter.base.module.BaseDraggableModule

open class AdapterHelper(val adapter: BaseQuickAdapter<*, *>) : BaseDraggableModule(adapter) {
    // The module's own callback and touch helper, the pair its attachToRecyclerView uses.
    var dragCallback: DragAndSwipeCallback = itemTouchHelperCallback
    var touchHelper: ItemTouchHelper = itemTouchHelper
    var attached = true

    fun toAdapterPosition(holder: RecyclerView.ViewHolder): Int {
        return holder.adapterPosition
    }

    fun isValidPosition(position: Int): Boolean {
        // Valid positions run from 0 to adapter.data.size minus one.
        return position >= 0 && position < adapter.data.size
    }
}
