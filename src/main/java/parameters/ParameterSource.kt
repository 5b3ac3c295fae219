/*
 * A single synchronous call, taking no arguments, that returns the parameter text.
 */
package parameters

/** Gives the JS object literal that the core JS's RequestParameterManager is built from. */
interface ParameterSource {
    fun loadParameters(): String
}
