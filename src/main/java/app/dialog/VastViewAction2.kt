package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import tracker.DefaultVastTracker
import tracker.VastTracker
import vast.VastTracking
import z6.a_2

class VastViewAction2(
    private val controller: HyprMXVastViewController,
    private val request: a_2){
    suspend operator fun invoke() {
        val tracker: VastTracker = controller.vastTracker
        // Pairs the request with the controller's tracking info; the cast requires a
        // DefaultVastTracker.
        val tracking = VastTracking(request, controller.trackingInfo)
        (tracker as DefaultVastTracker).track(tracking)
    }
}
