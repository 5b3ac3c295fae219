/*
 * Returns the same iterator on every call, so it supports only one pass.
 */
package app.sequence

class IteratorSequence(val iterator: Iterator<Any?>) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        return iterator
    }
}
