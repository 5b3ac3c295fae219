/*
 * Runs one-step suspend lambdas by hand. A lambda is bound to a completion through create, resumed
 * with Unit, and its value or exception arrives at that completion. A recording interceptor shows
 * that intercepted() caches a single wrapper and releases it when the lambda completes. The
 * restricted base is shown to reject a context that holds an interceptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

class SuspendLambdaTest {
    // One-step lambdas on the project's bases: each doubles x, or fails on a negative x.
    internal class Twice(val x: Int, completion: Continuation<Any?>?) : SuspendLambda(1, completion) {
        /**
         * The result argument is ignored and a plain value is returned, so the lambda never
         * suspends and completes in one resume.
         */
        override fun invokeSuspend(result: Result<Any?>): Any? = if (x < 0) throw IllegalStateException() else x * 2
        @Suppress("UNCHECKED_CAST")
        override fun create(completion: Continuation<*>): Continuation<Unit> = Twice(x, completion as Continuation<Any?>)
    }

    internal class RestrictedTwice(val x: Int, completion: Continuation<Any?>?) : RestrictedSuspendLambda(1, completion) {
        override fun invokeSuspend(result: Result<Any?>): Any? = x * 2
    }

    private val released = mutableListOf<Continuation<*>>()
    /**
     * Each interception wraps the continuation in a new forwarding Continuation, and release
     * records the wrapper so the test can check it.
     */
    private val interceptor = object : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
        override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
            Continuation(continuation.context) { continuation.resumeWith(it) }
        override fun releaseInterceptedContinuation(continuation: Continuation<*>) { released += continuation }
    }

    @Test
    fun lambdasResumeThroughRealContinuations() {
        var got: Result<Any?>? = null
        // Worked: x = 21 completes with 42, and x = -1 completes with the thrown
        // IllegalStateException.
        Twice(21, null).create(Continuation<Any?>(EmptyCoroutineContext) { got = it }).resumeWith(Result.success(Unit))
        assertEquals(42, got!!.getOrThrow())
        Twice(-1, null).create(Continuation<Any?>(EmptyCoroutineContext) { got = it }).resumeWith(Result.success(Unit))
        assertThrows(IllegalStateException::class.java) { got!!.getOrThrow() }

        // the interceptor wraps once; the wrapper is released when the lambda completes
        val bound = Twice(2, null).create(Continuation<Any?>(interceptor) { got = it }) as Twice
        val wrapper = bound.intercepted()
        assertSame(wrapper, bound.intercepted())
        wrapper.resumeWith(Result.success(Unit))
        assertEquals(4, got!!.getOrThrow())
        // Only the one wrapper is released, and only once.
        assertEquals(listOf(wrapper), released)

        RestrictedTwice(5, Continuation(EmptyCoroutineContext) { got = it }).resumeWith(Result.success(Unit))
        assertEquals(10, got!!.getOrThrow())
        // Building the restricted lambda with an intercepting context throws at construction.
        assertThrows(IllegalArgumentException::class.java) { RestrictedTwice(5, Continuation(interceptor) {}) }
    }
}
