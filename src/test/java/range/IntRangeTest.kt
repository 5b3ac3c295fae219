/*
 * Checks IntRange membership, text form, equality and hash, and IntProgressionIterator stepping
 * up, down and up to the Int limit.
 */
package range

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class IntRangeTest {
    /**
     * Pulls every remaining value through nextInt until hasNext turns false.
     */
    private fun drain(it: IntProgressionIterator) = buildList { while (it.hasNext()) add(it.nextInt()) }

    @Test
    fun rangesAndTheirIterator() {
        val range = IntRange(2, 5)
        assertTrue(2 in range && 5 in range)
        assertFalse(6 in range || 1 in range)
        assertEquals("2..5", range.toString())
        assertEquals(listOf(2, 3, 4, 5), range.toList())
        assertEquals(IntRange(2, 5), range)
        assertEquals(IntRange(2, 5).hashCode(), range.hashCode())
        assertNotEquals(IntRange(2, 6), range)
        // every empty range equals every other
        assertEquals(IntRange.EMPTY, IntRange(5, 2))
        // An empty range hashes to -1, so all empty ranges agree on their hash, as their equality
        // requires.
        assertEquals(-1, IntRange(5, 2).hashCode())

        assertEquals(listOf(1, 4, 7), drain(IntProgressionIterator(1, 7, 3)))
        assertEquals(listOf(5, 3, 1), drain(IntProgressionIterator(5, 1, -2)))
        // A positive step with first above last yields nothing.
        assertEquals(emptyList<Int>(), drain(IntProgressionIterator(5, 1, 1)))
        // Reaching Int.MAX_VALUE ends the walk without wrapping to negative values.
        assertEquals(listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE), drain(IntProgressionIterator(Int.MAX_VALUE - 1, Int.MAX_VALUE, 1)))
        val single = IntProgressionIterator(1, 1, 1).apply { nextInt() }
        assertThrows(NoSuchElementException::class.java) { single.nextInt() }
    }
}
