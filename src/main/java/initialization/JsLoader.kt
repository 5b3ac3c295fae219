/*
 * Implementations expose the engine that runs the init script. They also hold the suspended load's
 * Continuation, so the JS answer can resume load with its LoadResult.
 */
package initialization

import ads.bridge.LoadResult
import analytics.AudioStatusManager
import js.JsEngine
import kotlin.coroutines.Continuation

/** Starts the core JS's initialisation and waits for its answer. */
interface JsLoader {
    val jsEngine: JsEngine
    val errorController: AudioStatusManager

    /** Resumed by the JS's next init answer. */
    var continuation: Continuation<LoadResult>?

    suspend fun load(delegate: InitializationDelegate): LoadResult
}
