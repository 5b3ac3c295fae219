/*
 * ensureReady awaits a deferred that is constructed already completed with Unit, so no caller of
 * the shown code ever waits on it. statusManager is a mutable nullable slot that stays null until
 * something sets it.
 */
package state

import analytics.AudioStatusManager
import kotlinx.coroutines.CompletableDeferred

/**
 * Shared SDK state: the error reporter of the services that hold it, and a readiness gate that
 * the cache waits on until the SDK is ready (open from the start).
 */
class SdkState(private val flags: Int = 0) {
    var statusManager: AudioStatusManager? = null

    private val ready = CompletableDeferred(Unit)

    suspend fun ensureReady() {
        ready.await()
    }
}
