/*
 * Four nullable strings that stay null until a caller sets them; @JvmField exposes them to Java as
 * plain fields.
 */
package store

/** Who calls the SDK: the mediation layer's name and versions, and the Unity version if any. */
class MediationInfo(private val flags: Int) {
    @JvmField var name: String? = null
    @JvmField var sdkVersion: String? = null
    @JvmField var adapterVersion: String? = null
    @JvmField var unityVersion: String? = null
}
