package delegates

import kotlin.reflect.KProperty
import providers.ValueProvider

internal class NotNullDelegate() : ReadWriteProperty<Any?, Any>, ValueProvider {
    private var value: Any? = null

    constructor(value: Any?) : this() {
        this.value = value
    }

    /**
     * Returns null while unset, where getValue would throw.
     */
    override fun get(): Any? = value

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        val result = value
        if (result !== null) return result

        // Reached when nothing was set yet or the constructor was given null.
        throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        this.value = value
    }
}
