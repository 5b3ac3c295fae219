/*
 * Checks the sequence helpers: BlockSequence runs its block lazily and afresh per iterator,
 * TransformingSequence maps each element, IteratorSequence hands back the iterator it wraps, and
 * Sequences.asSequence can be iterated once only.
 */
package app.sequence

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.IOException

class SequencesTest {
    @Test
    fun builtSequencesRunLazilyAndTransform() {
        val log = mutableListOf<Any?>()
        val built = BlockSequence {
            log += "start"
            emit(1)
            emitAll(listOf(2, 3).iterator())
            emitAll(emptyList<Any?>().iterator())
            emit(4)
        }
        val iterator = built.iterator()
        // Nothing has run yet: the block starts only on the first next().
        assertEquals(emptyList<Any?>(), log)
        assertEquals(1, iterator.next())
        assertEquals(listOf("start"), log)
        // each iterator() runs the block afresh
        assertEquals(listOf(1, 2, 3, 4), built.toList())
        assertEquals(listOf(2, 4, 6, 8), TransformingSequence(built) { (it as Int) * 2 }.toList())

        val failing = BlockSequence { emit(1); throw IOException("broken") }.iterator()
        assertEquals(1, failing.next())
        // The exception thrown after emit(1) surfaces from hasNext, when the block resumes to look
        // for a next element.
        assertThrows(IOException::class.java) { failing.hasNext() }

        val plain = listOf(1, 2).iterator()
        assertSame(plain, IteratorSequence(plain).iterator())
        val once = Sequences.asSequence(listOf(1, 2).iterator())
        assertEquals(listOf(1, 2), once.toList())
        // toList already took the one iterator, so asking again throws.
        assertThrows(IllegalStateException::class.java) { once.iterator() }
    }
}
