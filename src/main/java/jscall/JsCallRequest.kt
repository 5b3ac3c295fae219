/*
 * Builds one JS statement per call, with the view model id and names quoted by JSONObject.quote,
 * and evaluates it synchronously on the engine. loadContent swaps the id, so later calls address
 * another view model. postMessage hands a native object over through a temporary global with a
 * unique number, which the same script deletes.
 */
package jscall

import js.JsEngine
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import presentation.BridgeChannel
import java.util.concurrent.atomic.AtomicInteger

/**
 * The channel to one view model of the core JS, addressed by its id: events are published to it
 * through ViewModelController, the native object it drives is handed to it, and [destroyFunction]
 * (when given) removes it.
 */
class JsCallRequest(
    private val jsEngine: JsEngine,
    private var viewModelIdentifier: String,
    private val destroyFunction: String?
) : BridgeChannel {

    override fun getUrl(): String = viewModelIdentifier

    override fun sendEvent(name: String, args: Map<String, Any?>?): Any? {
        // Arguments become a JSON object literal, and null passes JS null; e.g.
        // sendEvent("loadUrl", {url=a}) evaluates ViewModelController.publishEvent("id",
        // "loadUrl", {"url":"a"});
        val json = if (args == null) "null" else JSONObject(args).toString()
        return jsEngine.evaluate("ViewModelController.publishEvent(${quote(viewModelIdentifier)}, ${quote(name)}, $json);")
    }

    /**
     * call and sendEvent take the same path, and both return publishEvent's result as
     * JsEngine.evaluate converts it.
     */
    override fun call(name: String, args: Map<String, Any?>?): Any? = sendEvent(name, args)

    override fun loadContent(id: String) {
        viewModelIdentifier = id
    }

    override fun destroy() {
        // Without a destroyFunction nothing is evaluated, and the view model stays in the JS.
        destroyFunction?.let { jsEngine.evaluate("$it(${quote(viewModelIdentifier)});") }
    }

    /**
     * A scope is posted like any other native object, through a fresh global.
     */
    override fun attachScope(listener: CoroutineScope) = postMessage(listener)

    override fun postMessage(obj: Any) {
        // The counter is shared by every instance, so two channels never register the same global
        // name; the third post in the process uses HYPRNativeObject3.
        val global = "HYPRNativeObject" + nativeObjects.incrementAndGet()
        jsEngine.addJavascriptInterface(global, obj)
        // The global only carries the object across; the view model keeps it, so it goes again.
        jsEngine.evaluate("ViewModelController.setNativeObject(${quote(viewModelIdentifier)}, $global); delete $global;")
    }

    /**
     * quote adds the surrounding double quotes and escapes inner quotes and backslashes, so an id
     * containing a quote stays one JS string literal.
     */
    private fun quote(value: String) = JSONObject.quote(value)

    private companion object {
        val nativeObjects = AtomicInteger()
    }
}
