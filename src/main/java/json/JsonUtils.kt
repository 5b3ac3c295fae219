package json

import org.json.JSONObject

/** Optional string values of the SDK's JSON. */
object JsonUtils {
    /** The value under [key] as a string, or null when the key is absent or holds JSON null. */
    @JvmStatic
    fun getStringOrNull(key: String, json: JSONObject): String? =
        if (json.isNull(key)) null else json.optString(key)
}
