/*
 * A single untyped getter; callers cast the result and must handle null.
 */
package providers

/**
 * Something that holds a value and hands it out as it is, null included.
 */
interface ValueProvider {
    fun get(): Any?
}
