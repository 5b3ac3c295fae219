/*
 * Keeps placements in an insertion-ordered set and builds them from a JSON array, while
 * availability and closing are forwarded as scripts to the JS engine. The controller listener has
 * to be assigned before loadPlacements creates any placement, because each new PlacementImpl
 * receives it.
 */
package app.session

import js.JsEngine
import org.json.JSONArray
import org.json.JSONObject
import placement.Placement
import placement.PlacementImpl

/**
 * Placements from the core JS's init answer, a JSON array of {"id", "name", "type"}. Availability
 * and closing are asked of the JS placement controller (HYPRPlacementController), which holds the
 * offers.
 */
class SessionStoreImpl(private val jsEngine: JsEngine) : SessionStore {

    override lateinit var controller: PlacementImpl.Listener

    override val placements: MutableSet<PlacementImpl> = LinkedHashSet()

    /**
     * Only a result equal to Boolean true counts; null, false or any other value gives false.
     * JSONObject.quote turns the name into a quoted, escaped JS string literal.
     */
    override fun isPlacementAvailable(placementName: String): Boolean =
        jsEngine.evaluate("HYPRPlacementController.isAdAvailable(${JSONObject.quote(placementName)});") == true

    override fun getPlacement(placementName: String): Placement? = placements.find { it.name == placementName }

    /** Throws JSONException on a malformed answer; placements already held keep their objects. */
    override fun loadPlacements(placementsJson: String) {
        val array = JSONArray(placementsJson)
        for (index in 0 until array.length()) {
            val entry = array.getJSONObject(index)
            val name = entry.getString("name")
            if (getPlacement(name) == null) placements.add(PlacementImpl(controller, name, entry.optString("type")))
        }
    }

    override fun closePlacement(placementName: String) {
        jsEngine.evaluate("HYPRPlacementController.closePlacement(${JSONObject.quote(placementName)});")
    }
}
