package app.invoke

/**
 * One-argument callable that also exposes its underlying ExtendedInvoker.
 */
interface InvokerWrapper<T, V> : InvokerBase<V>, (T) -> V {
    fun getInvoker(): ExtendedInvoker<T, V>

    interface ExtendedInvoker<T, V> : VarargInvoker<V>, Function<V>, (T) -> V
}
