/*
 * create reads the text field, so a null object and a missing key both give a header with empty
 * text; that one string is the class's only state.
 */
package webtraffic

import java.io.Serializable
import org.json.JSONObject

/** The header of a web-traffic offer. */
class WebTrafficHeader(val text: String) : Serializable {
    companion object {
        /** An absent header has no text. */
        @JvmStatic
        fun create(json: JSONObject?): WebTrafficHeader = WebTrafficHeader(json?.optString("text", "") ?: "")
    }
}
