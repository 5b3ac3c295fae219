/*
 * Sends the collected required info to the JavaScript presentation controller as a call with a
 * JSON object argument.
 */
package app.dialog

import org.json.JSONObject
import presentation.DefaultPresentationController

class RequiredInfoCompletedAction(
    private val controller: RequiredInformationContext,
    private val requiredInfo: Map<String, String>
) {
    suspend operator fun invoke() {
        // For example, mapOf("age" to "30") becomes {"age":"30"}, inserted into the call as a JS
        // object literal.
        val requiredInfoString = JSONObject(requiredInfo).toString()

        (controller.activityResultListener as DefaultPresentationController)
            .jsEngine.evaluate(
                "HYPRPresentationController.requiredInfoPresentationCompletedWithParams($requiredInfoString);"
            )
    }
}
