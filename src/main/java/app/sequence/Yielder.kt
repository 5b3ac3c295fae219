/*
 * Receiver for sequence blocks: emits one value, or every value an iterator gives.
 */
package app.sequence

abstract class Yielder<T> {
    abstract suspend fun emit(value: T)
    abstract suspend fun emitAll(iterator: Iterator<T>)

}
