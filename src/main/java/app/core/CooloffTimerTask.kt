/*
 * Waits 15 seconds, then clears the delegate's inCooloff flag.
 */
package app.core

import kotlinx.coroutines.delay

class CooloffTimerTask(private val delegate: AdStateHolder) {
    suspend fun run() {
        delay(15000L)
        delegate.inCooloff = false
    }
}
