/*
 * Every callback receives the placement itself. onAdClosed's flag tells whether the ad finished,
 * and a display error carries a BannerError.
 */
package placement

import app.core.BannerError

/** Hears the full-screen ad events of a placement. */
interface PlacementAdListener {
    fun onAdStarted(placement: Placement)

    fun onAdClosed(placement: Placement, finished: Boolean)

    fun onAdDisplayError(placement: Placement, error: BannerError)
}
