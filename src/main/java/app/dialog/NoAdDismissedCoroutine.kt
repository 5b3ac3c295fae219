/*
 * Forwards isDismissed to adDismissed on the activity result listener, which must be a
 * DefaultPresentationController.
 */
package app.dialog

import presentation.DefaultPresentationController

class NoAdDismissedCoroutine(private val controller: ActivityScope, private val isDismissed: Boolean) {
    suspend fun run() {
        (controller.activityResultListener as DefaultPresentationController).adDismissed(isDismissed)
    }
}
