package recycler.helper

import c2.c_2

interface ComponentFactory {
    /**
     * The default creates a new AdapterComponent on each call.
     */
    fun createComponent(adapter:c_2<*,*>) = AdapterComponent(adapter)
}
