/*
 * Registers itself as the engine's console object when constructed; log writes at debug level and
 * error at error level.
 */
package app.logging

import js.JsEngine

/** The core JS's console: its log and error calls go to the SDK log. */
class JsConsole(jsEngine: JsEngine) {
    init {
        jsEngine.addJavascriptInterface("console", this)
    }

    fun log(message: String) = HyprMXLog.logDebug(message)

    fun error(message: String) = HyprMXLog.logError(message)
}
