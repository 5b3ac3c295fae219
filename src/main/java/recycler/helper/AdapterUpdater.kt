package recycler.helper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModuleConfig

open class AdapterUpdater(val adapter: BaseQuickAdapter<*, *>) {
    var state = 1
    var loadMoreView: BaseLoadMoreView = LoadMoreModuleConfig.defLoadMoreView
    var listener: OnLoadMoreListener? = null

    fun notifyChanged() {
        // Returns early while state is 2, so repeated calls notify only once.
        if (state == 2)
            return

        state = 2
        adapter.notifyItemChanged(adapter.data.size)
        state = 2

        // The load-more listener is posted to the RecyclerView; with no RecyclerView it is not called.
        adapter.recyclerViewOrNull?.post { listener?.onLoadMore() }
    }
}
