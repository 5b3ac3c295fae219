/*
 * Prefixes the raw number with no range check, so type 3 becomes ERROR_TYPE_3.
 */
package enums

/** Names of the SDK's error types as the core JS receives them. */
object EnumNames {
    @JvmStatic
    fun errorTypeName(errorType: Int): String = "ERROR_TYPE_$errorType"
}
