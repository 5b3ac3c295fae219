/*
 * After a one-second delay, logs that initialization failed recently and reports the failure to
 * the delegate's init listener, if one is set.
 */
package app.core

import app.logging.HyprMXLog
import kotlinx.coroutines.delay

class InitFailureNotifier(private val delegate: AdStateHolder) {
    suspend fun run() {
        delay(1000L)
        HyprMXLog.logError("HyprMX Initialization Failed recently, please wait before trying again.")
        HyprMXLog.INSTANCE.logWithCaller("HyprMX Initialization Failed recently, please wait before trying again.", 2)
        delegate.initListener?.initializationFailed()
    }
}
