/*
 * Property delegate holding a value that must be set before it is read. Reading an unset property
 * throws IllegalStateException with the property's name.
 */
package delegates

import kotlin.reflect.KProperty
import providers.ValueProvider

internal class NotNullDelegate<T : Any>() : ReadWriteProperty<Any?, T>, ValueProvider {
    private var value: T? = null

    constructor(value: T?) : this() {
        this.value = value
    }

    /**
     * Unlike getValue, this returns the raw value, which is null while unset, and never throws.
     */
    override fun get(): Any? = value

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val result = value
        if (result !== null) return result

        throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
