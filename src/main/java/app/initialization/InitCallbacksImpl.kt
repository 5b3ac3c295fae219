/*
 * Turns the core JS start-up handshake into a suspending call. load stores the delegate, parks its
 * continuation and asks the JS to initialise. Whichever of update, rollback, failure or success
 * the JS reports first resumes load with the matching LoadResult. OMSDK setup and the sharing
 * endpoint go straight to the delegate, and log switching is launched on the logging dispatcher.
 */
package app.initialization

import ads.bridge.InitCallbacks
import ads.bridge.LoadResult
import analytics.AudioStatusManager
import app.logging.HyprMXLog
import app.logging.SetLoggingEnabledCoroutine
import android.content.Context
import initialization.InitializationDelegate
import initialization.JsLoader
import js.JsEngine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The JS global HYPRInitListener. load() calls HYPRInitializationController.initialize() in the
 * core JS and waits; the JS answers through the Listener calls, each turned into a LoadResult.
 */
class InitCallbacksImpl(
    override val jsEngine: JsEngine,
    override val errorController: AudioStatusManager,
    private val context: Context,
    private val scope: CoroutineScope
) : InitCallbacks.Listener, JsLoader {

    override var continuation: Continuation<LoadResult>? = null

    private var delegate: InitializationDelegate? = null

    /**
     * Registration happens in init, so the JS can reach this object as soon as it exists, before
     * load is ever called.
     */
    init {
        jsEngine.addJavascriptInterface("HYPRInitListener", this)
    }

    override suspend fun load(delegate: InitializationDelegate): LoadResult {
        this.delegate = delegate
        // The continuation is stored before evaluate runs, so an answer the JS gives during
        // evaluate already finds it.
        return suspendCoroutine { continuation ->
            this.continuation = continuation
            jsEngine.evaluate("HYPRInitializationController.initialize();")
        }
    }

    private fun resume(result: LoadResult) {
        // Only the first answer after a load resumes it. The slot is cleared before resume, so a
        // later answer finds null and returns, and with no load waiting every answer is dropped.
        val waiting = continuation ?: return
        continuation = null
        waiting.resume(result)
    }

    override fun initializeOMSDK(partnerName: String, partnerVersion: String, omSdkUrl: String) {
        delegate?.initializeOMSDK(partnerName, partnerVersion, omSdkUrl)
    }

    /** The JS asks for a core upgrade from [updateUrl], to be fetched within [timeoutSec] seconds. */
    override fun updateJavascript(updateUrl: String, sharingEnabled: Int, timeoutSec: Int) {
        // timeoutSec is passed on unchanged in the LoadResult.
        resume(LoadResult.UpdateRequested(updateUrl, timeoutSec))
    }

    /** The JS asks to go back to the bundled core. */
    fun rollbackJavascript() {
        resume(LoadResult.RollbackRequested.INSTANCE)
    }

    override fun initializationFailed(message: String) {
        resume(LoadResult.Failed(message))
    }

    override fun initializationSuccessWithPlacements(placements: String, coreVersion: Int) {
        resume(LoadResult.Loaded(placements))
    }

    /** Turns all SDK logs on or off and stores the choice for the next start. */
    override fun setEnableAllLogs(enabled: Boolean) {
        scope.launch(HyprMXLog.dispatcher) { SetLoggingEnabledCoroutine(context, enabled, null).invoke(this, null) }
    }

    override fun setSharingEndpoint(sharingEndpoint: String) {
        delegate?.onSharingEndpointReceived(sharingEndpoint)
    }
}
