/*
 * Every invoke builds a new VastTracking from the ad given at construction and the controller's
 * tracking HTTP client, then passes it to the controller's video tracker.
 */
package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import app.vast.VastAd
import tracking.VideoEventTracker
import vast.VastTracking

class VastTrackingAction(
    private val controller: HyprMXVastViewController,
    private val request: VastAd){
    suspend operator fun invoke() {
        val tracker: VideoEventTracker = controller.videoTracker
        // Pairs the ad with the controller's tracking info (its HTTP client).
        val tracking = VastTracking(request, controller.trackingHttpClient)
        tracker.track(tracking)
    }
}
