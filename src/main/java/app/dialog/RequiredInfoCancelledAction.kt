/*
 * Tells the JavaScript presentation controller that the required-info presentation was cancelled,
 * through the listener's JS engine.
 */
package app.dialog

import presentation.DefaultPresentationController

class RequiredInfoCancelledAction(private val controller: RequiredInformationContext) {
    suspend operator fun invoke() {
        (controller.activityResultListener as DefaultPresentationController)

            .jsEngine.evaluate("HYPRPresentationController.requiredInfoPresentationCancelled();")

    }
}
