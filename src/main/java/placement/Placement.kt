/*
 * A placement is known by its name and type, and it can say whether an ad is ready and show one.
 * The nested listener works by placement name, so a host can veto a show and follow when a
 * placement appears or disappears.
 */
package placement

/** An ad placement that the core JS reported at initialisation. */
interface Placement {
    val name: String
    val type: String

    fun isAdAvailable(): Boolean

    fun showAd()

    /** Decides whether a placement may show, and hears when it is shown or hidden. */
    interface PlacementListener {
        fun canShowPlacement(placementName: String): Boolean

        fun onPlacementHidden(placementName: String)

        fun onPlacementShown(placementName: String)
    }
}
