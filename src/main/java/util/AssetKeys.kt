/*
 * Keys cached assets by hashing and reads offer URLs with a validity check. keyFor turns the
 * 16-byte MD5 digest of the url's UTF-8 bytes into 32 lowercase hex characters, and toKey is the
 * same function as an extension.
 */
package util

import android.webkit.URLUtil
import errors.ErrorController
import java.security.MessageDigest
import org.json.JSONObject

/** Keys of the SDK's cached assets. */
object AssetKeys {
    /** The disk-cache key of the asset at [url]: the hex MD5 of the url, a legal cache key. */
    @JvmStatic
    fun keyFor(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The URL under [key] in an offer, or [default] when it is absent; an invalid one is reported. */
    @JvmStatic
    fun resolveUrl(json: JSONObject, key: String, default: String, errorController: ErrorController): String {
        // optString returns default only when the key is absent, so a present but invalid value
        // still reaches the check below.
        val url = json.optString(key, default)
        if (URLUtil.isValidUrl(url)) return url
        // default itself is returned unchecked. An absent key with an invalid default is still
        // reported here, because the default fails the same check.
        errorController.reportError(8, "Invalid $key: $url", 2)
        return default
    }
}

/** The disk-cache key of the asset at this url. */
fun String.toKey(): String = AssetKeys.keyFor(this)
