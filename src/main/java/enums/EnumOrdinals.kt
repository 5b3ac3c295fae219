/*
 * Subtracts one with no check, so 0, which stands for null, comes back as -1. Callers must test
 * for it first.
 */
package enums

/**
 * Enum values that travel as plain Ints hold ordinal + 1 (0 stands for null): this gives the
 * ordinal back, e.g. FileWalker's direction 1 is ordinal 0 (top-down), 2 is ordinal 1 (bottom-up).
 */
object EnumOrdinals {
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
