/*
 * Adds a reward callback that carries the reward text and an integer engagement level.
 */
package placement

/** A placement listener that also hears rewards. */
interface RewardListener : PlacementAdListener {
    fun onAdRewarded(placement: Placement, rewardText: String, engagementLevel: Int)
}
