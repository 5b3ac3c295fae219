/*
 * Takes the viewing id from the controller's full-screen view model and sends sharing tracking for
 * it through the controller's event controller.
 */
package app.dialog

import analytics.DefaultEventController
import com.hyprmx.android.sdk.activity.HyprMXVastViewController

/**
 * Requires eventController to be a DefaultEventController, otherwise the cast throws.
 */
class SharingTrackingCoroutine(private val controller: HyprMXVastViewController) {
    suspend fun run(): Unit = with(controller) {
        val viewingId = fullScreenViewModel.viewingId
        (eventController as DefaultEventController).sendSharingTracking(viewingId)
    }
}
