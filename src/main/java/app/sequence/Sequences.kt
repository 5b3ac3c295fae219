package app.sequence

open class Sequences protected constructor() {

    companion object {
        fun asSequence(iterator: Iterator<Any?>): Sequence<Any?> {
            val template: Sequence<Any?> = IteratorSequence(iterator)
            // Wraps at most once; a sequence already constrained to one pass is returned unchanged.
            return template.constrainOnce()
        }


    }

}
