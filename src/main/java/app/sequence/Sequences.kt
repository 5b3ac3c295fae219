package app.sequence

import app.util.JsonUtils

open class Sequences protected constructor() : JsonUtils(null) {

    companion object {
        fun asSequence(iterator: Iterator<Any?>): SequenceSource<Any?> {
            val template: SequenceSource<Any?> = IteratorSequence(iterator)
            // Wraps at most once; an existing ConstrainedSequence is returned unchanged.
            return if (template is ConstrainedSequence<*>) template else ConstrainedSequence(
                template
            )
        }


    }

}
