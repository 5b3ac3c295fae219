/*
 * Maps each known init state to its name; any other number, 0 included, gives UNKNOWN.
 */
package app.core

/** The name of an initialisation state (HyprMXController.initStatus). */
fun Int.asString(): String = when (this) {
    1 -> "NOT_INITIALIZED"
    2 -> "INITIALIZING"
    3 -> "INITIALIZATION_FAILED"
    4 -> "INITIALIZATION_COMPLETE"
    else -> "UNKNOWN"
}
