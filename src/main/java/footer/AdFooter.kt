/*
 * create accepts a null object and missing keys, giving empty text and false. text stays mutable
 * while showHeaderText is fixed, and Serializable lets the footer go into an Intent extra.
 */
package footer

import java.io.Serializable
import org.json.JSONObject

/** The footer of a web-traffic offer; [showHeaderText] makes it show the header's text. */
class AdFooter(var text: String, val showHeaderText: Boolean) : Serializable {
    companion object {
        /** An absent footer has no text. */
        @JvmStatic
        fun create(json: JSONObject?): AdFooter =
            AdFooter(json?.optString("text", "") ?: "", json?.optBoolean("show_header_text") ?: false)
    }
}
