/*
 * Default factory that creates a new AdapterUpdater for the given adapter on each call.
 */
package recycler.helper

import com.chad.library.adapter.base.BaseQuickAdapter

interface UpdaterFactory {
    fun createUpdater(adapter:BaseQuickAdapter<*, *>) = AdapterUpdater(adapter)
}
