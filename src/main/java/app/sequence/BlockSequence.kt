/*
 * Turns a suspending block into a sequence; each iterator call creates a new coroutine from the
 * block, with the iterator as receiver and completion.
 */
package app.sequence

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class BlockSequence(val block: suspend Yielder<Any?>.() -> Unit) :
    Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        val iterator = BuilderIterator<Any?>()
        iterator.nextStep = block.createCoroutineUnintercepted(iterator, iterator)
        return iterator
    }
}
