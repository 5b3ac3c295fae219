/*
 * A contract for the named placements of one controller: loading them from a JSON text, finding
 * one by name, asking whether its ad is available and closing it.
 */
package app.session

import placement.Placement
import placement.PlacementImpl

/** The placements of one SDK controller (its adRepository). */
interface SessionStore {
    /** The controller the placements call (set by it before it loads them). */
    var controller: PlacementImpl.Listener

    val placements: MutableSet<PlacementImpl>

    fun isPlacementAvailable(placementName: String): Boolean

    fun getPlacement(placementName: String): Placement?

    fun loadPlacements(placementsJson: String)

    fun closePlacement(placementName: String)
}
