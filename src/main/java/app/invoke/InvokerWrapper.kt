/*
 * Declares a property that can also be called as a one-argument function.
 */
package app.invoke

import kotlin.reflect.KProperty

interface InvokerWrapper<T, V> : KProperty<V>, (T) -> V {
    fun getInvoker(): ExtendedInvoker<T, V>

    interface ExtendedInvoker<T, V> : VarargInvoker<V>, Function<V>, (T) -> V
}
