/*
 * Turns a suspend block into a pull-based Iterator, driven by hasNext on the calling thread with
 * no dispatcher. emit and emitAll store their output and suspend, saving their continuation in
 * nextStep. hasNext resumes that step until a value, a non-empty iterator or the end is available.
 * Before the first hasNext, nextStep must hold the block's start, or the !! throws.
 */
package app.sequence

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs a Yielder block lazily: hasNext() resumes nextStep until the block emits a value, emits an
 * iterator that still has values, or ends (this is also the block's completion).
 */
class BuilderIterator<T> : Yielder<T>(), Iterator<T>, Continuation<Unit> {
    var nextStep: Continuation<Unit>? = null
    private var nextValue: T? = null
    private var ready = false
    private var nextIterator: Iterator<T>? = null
    private var done = false

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun hasNext(): Boolean {
        while (true) {
            if (ready) return true
            // An emitAll iterator is drained before the block resumes; once it is empty it is
            // dropped.
            nextIterator?.let { if (it.hasNext()) return true else nextIterator = null }
            if (done) return false
            val step = nextStep!!
            nextStep = null
            step.resumeWith(Result.success(Unit))
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Values from an emitAll iterator are returned directly and leave ready false.
        nextIterator?.let { return it.next() }
        ready = false
        @Suppress("UNCHECKED_CAST")
        return (nextValue as T).also { nextValue = null }
    }

    override suspend fun emit(value: T) {
        nextValue = value
        ready = true
        suspendCoroutineUninterceptedOrReturn<Unit> { nextStep = it; COROUTINE_SUSPENDED }
    }

    override suspend fun emitAll(iterator: Iterator<T>) {
        // An empty iterator returns at once without suspending, so hasNext never finds an
        // exhausted iterator stored here.
        if (!iterator.hasNext()) return
        nextIterator = iterator
        suspendCoroutineUninterceptedOrReturn<Unit> { nextStep = it; COROUTINE_SUSPENDED }
    }

    // The block has ended: a failure is thrown out of the hasNext() that resumed it.
    override fun resumeWith(result: Result<Unit>) {
        result.getOrThrow()
        done = true
    }
}
