/*
 * Implements JS timers with coroutines: the injected script keeps callbacks by id and calls start
 * or stop, and each start launches a delayed job in scope that calls HYPRTimerFired back in the
 * engine.
 */
package app.logging

import java.util.concurrent.ConcurrentHashMap
import js.JsEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Gives the core JS setTimeout/clearTimeout (the engine has none), run in the SDK's scope. */
class NativeTimerHost(private val jsEngine: JsEngine, private val scope: CoroutineScope) {
    private val timers = ConcurrentHashMap<Int, Job>()

    init {
        jsEngine.addJavascriptInterface("HYPRNativeTimer", this)
        jsEngine.evaluate(
            "var HYPRTimers = {}, HYPRTimerCount = 0;" +
                "function setTimeout(f, ms) { var id = ++HYPRTimerCount; HYPRTimers[id] = f; HYPRNativeTimer.start(id, ms || 0); return id; }" +
                "function clearTimeout(id) { delete HYPRTimers[id]; HYPRNativeTimer.stop(id); }" +
                "function HYPRTimerFired(id) { var f = HYPRTimers[id]; delete HYPRTimers[id]; if (f) f(); }"
        )
    }

    fun start(id: Int, delayMillis: Int) {
        timers[id] = scope.launch {
            delay(delayMillis.toLong())
            // The id is removed before the callback runs, so a clearTimeout of this id from inside
            // the callback cannot cancel the job that is running it.
            timers.remove(id)
            jsEngine.evaluate("HYPRTimerFired($id);")
        }
    }

    fun stop(id: Int) {
        timers.remove(id)?.cancel()
    }
}
