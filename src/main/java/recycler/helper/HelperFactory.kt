/*
 * Default factory that creates a new AdapterHelper for the given adapter on each call.
 */
package recycler.helper

import com.chad.library.adapter.base.BaseQuickAdapter

interface HelperFactory {
    fun createHelper(adapter: BaseQuickAdapter<*, *>) = AdapterHelper(adapter)
}
