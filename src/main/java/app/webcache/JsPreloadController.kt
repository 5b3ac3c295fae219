/*
 * Each method builds one script line that calls the JS preload controller and evaluates it; string
 * arguments are quoted with JSONObject.quote, while numbers and JSON objects are inlined as they
 * are.
 */
package app.webcache

import js.JsEngine
import org.json.JSONObject

/** The preloader's calls into the core JS (its "HYPRPreloadController"). */
class JsPreloadController(val jsEngine: JsEngine) {

    fun preloadWebViews(width: Int, height: Int) {
        jsEngine.evaluate("HYPRPreloadController.preloadWebViews($width, $height);")
    }

    fun clearWebView(viewModelIdentifier: String) {
        jsEngine.evaluate("HYPRPreloadController.clearWebView(${JSONObject.quote(viewModelIdentifier)});")
    }

    fun preloadVastOffer(adId: String, offerJson: JSONObject) {
        // The text of offerJson is inlined as a JS object literal, whereas adJson in onAdCommitted
        // arrives quoted, as a string.
        jsEngine.evaluate("HYPRPreloadController.preloadVastOffer(${JSONObject.quote(adId)}, $offerJson);")
    }

    fun onAdCommitted(adJson: String) {
        jsEngine.evaluate("HYPRPreloadController.onAdCommitted(${JSONObject.quote(adJson)});")
    }
}
