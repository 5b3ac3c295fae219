/*
 * Builds a HyprMXController from the given context, ids and consent, and stores it on the shared
 * delegate. It then initializes it and acts on the result. Success or restart keeps a working
 * controller, clears the cooloff flag and reports completion. Failure drops the controller, sets
 * the cooloff flag and reports failure.
 */
package app.core

import android.content.Context
import consent.ConsentStatus
import kotlinx.coroutines.launch

class InitializeControllerTask(
    private val hyprMxDelegate: AdStateHolder,
    private val context: Context,
    private val distributorId: String,
    private val userId: String,
    private val consentStatus: ConsentStatus
) {
    suspend fun run() {
        val applicationContext = context.applicationContext
        hyprMxDelegate.controller = HyprMXController(
            applicationContext.applicationContext,
            distributorId,
            userId,
            consentStatus
        )
        val delegate = hyprMxDelegate
        // Reads back the controller just stored; if it is null, nothing runs and no listener is
        // called.
        val controller = delegate.controller ?: return
        when (val result = controller.initialize(null)) {
            is HyprMXController.Result.Restart -> {
                // initialize may return a replacement controller, which takes the place of the one
                // just built; the replaced one is shut down.
                controller.cleanup()
                delegate.controller = result.hyprMXController
                delegate.inCooloff = false
                delegate.initListener?.initializationComplete()
            }
            is HyprMXController.Result.Success -> {
                delegate.controller = controller
                delegate.inCooloff = false
                delegate.initListener?.initializationComplete()
            }
            is HyprMXController.Result.Failure -> {
                delegate.controller = null
                delegate.inCooloff = true
                // launch does not wait, so the failure callback below fires at once while
                // CooloffTimerTask clears the flag 15 seconds later in the delegate's scope.
                delegate.scope.launch {
                    CooloffTimerTask(delegate).run()
                }
                delegate.initListener?.initializationFailed()
            }
        }
    }
}
