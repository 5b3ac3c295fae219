package recycler.helper

import c2.c_2

interface HelperFactory {
    /**
     * The default creates a new AdapterHelper on each call.
     */
    fun createHelper(adapter: c_2<*, *>) = AdapterHelper(adapter)
}
