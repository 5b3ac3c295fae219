/*
 * Contract for a named callable that takes any number of untyped arguments.
 */
package app.invoke

interface VarargInvoker<R> {
    fun invoke(vararg args: Any?): R
    fun getName(): String
}
