package recycler.helper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseUpFetchModule

interface ComponentFactory {
    /**
     * The default creates a new BaseUpFetchModule on each call.
     */
    fun createComponent(adapter:BaseQuickAdapter<*, *>) = BaseUpFetchModule(adapter)
}
