/*
 * Makes overlay presenters and keeps each one under its view-model id until it is fetched once.
 * createOverlayAd builds a JS call channel bound to that id and a single browser bridge passed in
 * two roles, wires them into a BrowserPresenter and records the presenter.
 */
package app.factory

import js.JsEngine
import jscall.JsCallRequest
import kotlinx.coroutines.CoroutineScope
import overlay.BrowserBridge
import overlay.BrowserControllerListener
import overlay.BrowserPresenter
import presentation.PresenterFactory

/** The SDK's presenter factory: presenters it makes talk to the core JS in the SDK's scope. */
class PresenterFactoryHolder(val jsEngine: JsEngine, val coroutineScope: CoroutineScope) : PresenterFactory {
    private val overlayPresenters = mutableMapOf<String, BrowserControllerListener>()

    override fun createOverlayAd(parentPresenter: Any?, viewModelIdentifier: String): BrowserControllerListener {
        val channel = JsCallRequest(jsEngine, viewModelIdentifier, "ViewModelController.removeViewModel")
        val bridge = BrowserBridge(channel)
        return BrowserPresenter(null, viewModelIdentifier, jsEngine, coroutineScope, channel, bridge, bridge)
            .also { overlayPresenters[viewModelIdentifier] = it }
    }

    /**
     * remove makes the lookup one-shot: a second call for the same id gives null.
     */
    override fun getOverlayPresenter(adId: String): BrowserControllerListener? = overlayPresenters.remove(adId)
}
