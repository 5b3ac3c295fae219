/*
 * Reports the ad outcome once: a reward call to the JS engine when due, then the dismissal with
 * the rewarded flag.
 */
package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController
import presentation.DefaultPresentationController

class NotifyAdResultAction (private val controller : HyprMXBaseViewController){
    suspend operator fun invoke() {
        if (controller.adResultNotified) return

        if (controller.adState.shouldNotifyReward()) {
            (controller.presentationController as DefaultPresentationController)
                .jsEngine.evaluate("HYPRPresentationController.adRewarded();")
        }
        (controller.presentationController as DefaultPresentationController).adDismissed(controller.adState.isRewarded())
        // Set only after both notifications, so later invocations return at the first check.
        controller.adResultNotified = true
    }
}
