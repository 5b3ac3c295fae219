/*
 * Looks up a placement by its name; the result is nullable, so a name with no placement gives
 * null.
 */
package presentation

import placement.Placement

/** Where the presentation controller looks up the placement an ad event is for. */
interface Placements {
    fun getPlacement(placementName: String): Placement?
}
