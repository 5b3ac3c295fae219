package recycler.helper

import c2.c_2

interface UpdaterFactory {
    /**
     * The default creates a new AdapterUpdater on each call.
     */
    fun createUpdater(adapter:c_2<*,*>) = AdapterUpdater(adapter)
}
