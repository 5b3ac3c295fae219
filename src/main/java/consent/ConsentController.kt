/*
 * The constructor registers this object with the JS engine, so the JS can call getConsentStatus.
 * That call returns the enum's ordinal: 0 for unknown, 1 for given, 2 for declined.
 */
package consent

import js.JsEngine
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the consent status to the core JS: registered as the JS global HYPRNativeConsentController,
 * read by the JS ConsentController that the controller creates as HYPRConsentController.
 */
class ConsentController(
    val jsEngine: JsEngine,
    private val consentStatus: ConsentStatus,
    private val scope: CoroutineScope
) {
    init {
        jsEngine.addJavascriptInterface("HYPRNativeConsentController", this)
    }

    fun getConsentStatus(): Int = consentStatus.ordinal
}
