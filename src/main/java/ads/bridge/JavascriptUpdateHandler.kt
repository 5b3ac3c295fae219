/*
 * Both calls suspend, take the running controller and consent status, and answer with an
 * UpdateResult in which only Switched carries a controller.
 */
package ads.bridge

import app.core.HyprMXController
import consent.ConsentStatus

/** Moves the SDK to another core JS: a downloaded upgrade, or back to the bundled one. */
interface JavascriptUpdateHandler {
    suspend fun updateJavascript(
        updateUrl: String,
        currentController: HyprMXController,
        consentStatus: ConsentStatus,
        timeoutSec: Long,
    ): UpdateResult

    suspend fun rollbackSharedJavascript(currentController: HyprMXController, consentStatus: ConsentStatus): UpdateResult
}
