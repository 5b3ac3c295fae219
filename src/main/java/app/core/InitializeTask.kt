/*
 * Starts initialization. It sets up logging on the logging dispatcher, registers the listener on
 * the shared delegate and cleans up any earlier controller. It then builds and initializes a new
 * controller on the main dispatcher.
 */
package app.core

import android.content.Context
import consent.ConsentStatus
import app.logging.HyprMXLog
import app.logging.SetupLoggingCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitializeTask(
    private val context: Context,
    private val delegate: AdStateHolder,
    private val listener: InitializationStatus.InitListener,
    private val distributorId: String,
    private val userId: String,
    private val consentStatus: ConsentStatus
) {
    suspend fun run() {
        withContext(HyprMXLog.dispatcher) {
            SetupLoggingCoroutine(context, null).invoke(this, null)
        }
        // The listener must be stored before InitializeControllerTask runs, since that task
        // reports results only through delegate.initListener.
        delegate.initListener = listener
        // Shut down a previously created controller before creating a new one.
        delegate.controller?.cleanup()
        withContext(Dispatchers.Main) {
            InitializeControllerTask(delegate, context, distributorId, userId, consentStatus).run()
        }
    }
}
