package hashing

/** Hash-code steps of the SDK's value classes. */
object HashCodes {
    /** Adds [value]'s hash (0 for null) to [hash] and multiplies by [multiplier]. */
    @JvmStatic
    fun combine(value: String?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}
