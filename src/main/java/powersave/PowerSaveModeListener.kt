/*
 * Exposes the current power-save flag as a property, plus a start call that begins tracking it.
 */
package powersave

/** Follows the device's power-save mode for the SDK. */
interface PowerSaveModeListener {
    val isPowerSaveMode: Boolean

    /** Starts following the mode. */
    fun start()
}
