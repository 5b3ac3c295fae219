/*
 * Reports an ad dismissal, with its rewarded flag, to the listener cast as a
 * DefaultPresentationController.
 */
package app.dialog

import presentation.DefaultPresentationController

class AdDismissedAction (
    private val controller: RequiredInformationContext,
    private val rewarded : Boolean
) {
    suspend operator fun invoke(){
        (controller.activityResultListener as DefaultPresentationController).adDismissed(rewarded)
    }
}
