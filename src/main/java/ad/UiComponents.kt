/*
 * Wraps the JSON object of an SDK screen's UI parts. parse builds it from text and throws on
 * malformed JSON.
 */
package ad

import org.json.JSONObject

/** The UI parts (texts, colours, images) of an SDK screen, as the core JS sends them. */
class UiComponents(val json: JSONObject) {
    companion object {
        @JvmStatic
        fun parse(uiComponentsString: String): UiComponents = UiComponents(JSONObject(uiComponentsString))
    }
}
