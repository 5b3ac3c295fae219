/*
 * A step-1 IntProgression whose equality treats every empty range as equal and otherwise compares
 * endpoints. hashCode gives all empty ranges -1 to stay consistent with that, and EMPTY is the
 * empty range 1..0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package range

import kotlin.ranges.IntProgression

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    override fun equals(other: Any?): Boolean {
        return other is IntRange &&
                (isEmpty() && other.isEmpty() ||
                        first == other.first && last == other.last)
    }

    operator fun contains(value: Int): Boolean = first <= value && value <= last

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String  = "$first..$last"

    companion object {
        val EMPTY = IntRange(1, 0)
        val EMPTY_NULL:IntRange? = null
    }
}
