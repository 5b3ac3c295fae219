@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sequence

import kotlin.sequences.ConstrainedOnceSequence

open class Sequences protected constructor() {

    companion object {
        fun asSequence(iterator: Iterator<Any?>): Sequence<Any?> {
            val template: Sequence<Any?> = IteratorSequence(iterator)
            // Wraps at most once; an existing ConstrainedOnceSequence is returned unchanged.
            return if (template is ConstrainedOnceSequence<*>) template else ConstrainedOnceSequence(
                template
            )
        }


    }

}
