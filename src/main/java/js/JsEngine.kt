/*
 * Funnels every Rhino call through onEngineThread onto one daemon executor thread, because a Rhino
 * Context is entered per thread. The init block enters the context there and keeps the standard
 * scope. evaluate and addJavascriptInterface use that scope, and close drops it and exits the
 * context. A call from the engine thread runs directly instead of queueing, so a JS callback that
 * re-enters the engine never waits on its own queue.
 */
package js

import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.mozilla.javascript.Context
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined
import org.mozilla.javascript.Wrapper

/**
 * The SDK's JavaScript engine, run on Rhino. One Rhino context lives on one thread ("js-engine");
 * a call from another thread waits for that thread, and a call made from JS itself (JS -> native
 * -> evaluate) runs inline.
 */
class JsEngine {

    fun interface ErrorListener {
        fun onError(message: String)
    }

    /**
     * Copy-on-write, so listeners can be added or removed while another thread iterates over the
     * list.
     */
    val errorListeners: MutableList<ErrorListener> = CopyOnWriteArrayList()

    /**
     * Set by the thread factory when the executor creates its thread, which happens on the init
     * block's submit. It is volatile so callers on other threads see it in onEngineThread.
     */
    @Volatile
    private var engineThread: Thread? = null

    /**
     * One thread means tasks run one at a time in submit order. Making it a daemon lets the
     * process exit without close being called.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "js-engine").also { it.isDaemon = true; engineThread = it }
    }

    /**
     * Touched only on the engine thread. It is null until init has run and again after close, and
     * every method checks it.
     */
    private var scope: ScriptableObject? = null

    /** The interpreter that runs the core JS, or null when it could not be created or is closed. */
    val quackContext: JsEngine?
        get() = if (scope != null) this else null

    init {
        onEngineThread {
            val context = Context.enter()
            // Level -1 selects Rhino's interpreter instead of generating JVM bytecode, which
            // Android cannot load at run time.
            context.optimizationLevel = -1
            context.languageVersion = Context.VERSION_ES6
            // With primitive wrapping off, Java strings and numbers returned into JS arrive as JS
            // primitives rather than wrapped Java objects.
            context.wrapFactory.isJavaPrimitiveWrap = false
            scope = context.initStandardObjects()
        }
    }

    /** Runs [script] in the global scope; JS strings, numbers and booleans come back as Java values. */
    fun evaluate(script: String): Any? = onEngineThread {
        val global = scope ?: throw IllegalStateException("JS engine is closed")
        // The source name and line number only label errors and stack traces.
        when (val result = Context.getCurrentContext().evaluateString(global, script, "hyprmx", 1, null)) {
            // Undefined becomes null and a wrapped Java object is unwrapped to itself. Any
            // CharSequence, including a concatenated JS string that is not a java.lang.String,
            // becomes a String.
            null, is Undefined -> null
            is Wrapper -> result.unwrap()
            is CharSequence -> result.toString()
            else -> result
        }
    }

    /** Makes [obj] a JS global named [name]; JS then calls its public methods. */
    fun addJavascriptInterface(name: String, obj: Any) {
        onEngineThread {
            val global = scope ?: throw IllegalStateException("JS engine is closed")
            // javaToJS wraps the object so JS can call its public methods. A later call with the
            // same name replaces the earlier global.
            ScriptableObject.putProperty(global, name, Context.javaToJS(obj, global))
        }
    }

    /** Evaluates [expression] and stores it in the JS global [name]. */
    fun assignGlobal(name: String, expression: String) {
        // The expression is inserted unescaped, so it must be valid JS on its own;
        // assignGlobal("x", "5") runs var x = 5;
        evaluate("var $name = $expression;")
    }

    fun close() {
        // Makes a second close a no-op once the executor is shut down.
        if (executor.isShutdown) return
        onEngineThread {
            scope = null
            // Context.exit must run on the thread that entered the context, hence inside
            // onEngineThread.
            Context.exit()
        }
        // shutdown lets queued tasks finish but refuses new ones. Any later call from another
        // thread then fails in submit with RejectedExecutionException.
        executor.shutdown()
    }

    private fun <T> onEngineThread(block: () -> T): T {
        // On the engine thread, the block runs now, because waiting on the single-thread queue
        // from that same thread would never return.
        if (Thread.currentThread() === engineThread) return block()
        try {
            return executor.submit(Callable(block)).get()
        } catch (e: ExecutionException) {
            // Unwraps the ExecutionException so callers see the block's own exception, such as the
            // IllegalStateException for a closed engine.
            throw e.cause ?: e
        }
    }
}
