/*
 * Holds no ad state of its own: it asks controller, with this placement's name, whether an ad is
 * available and to show one. Whatever controller holds at call time answers, so reassigning it
 * redirects every later call. The listener is only stored here, and toString prints just the name
 * and type.
 */
package placement

/** A placement whose calls go to the controller that holds it (moved over on a core-JS upgrade). */
class PlacementImpl(
    var controller: Listener,
    override val name: String,
    override val type: String
) : Placement {

    /** Hears this placement's full-screen ad events (a RewardListener also hears rewards). */
    var listener: PlacementAdListener? = null

    /** What a placement asks of the SDK controller. */
    interface Listener {
        fun isPlacementAvailable(placementName: String): Boolean

        fun showAd(placementName: String)

        fun closePlacement(placementName: String)
    }

    override fun isAdAvailable(): Boolean = controller.isPlacementAvailable(name)

    override fun showAd() = controller.showAd(name)

    override fun toString(): String = "Placement(name=$name, type=$type)"
}
