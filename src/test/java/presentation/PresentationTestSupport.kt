package presentation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.core.HyprMXController
import app.core.StandInAdServer
import app.core.StateHolder
import app.core.pointSdkAt
import app.core.startSdk
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/** Starts the SDK against a loopback ad server whose init answer is [initAnswer]; returns its controller. */
fun startSdkAnswering(initAnswer: String): Pair<StandInAdServer, HyprMXController> {
    val app = RuntimeEnvironment.getApplication()
    val server = StandInAdServer { JSONObject(initAnswer) }
    app.pointSdkAt(server)
    assertTrue(startSdk(app))
    // Both are returned so the caller can close the server later and use the controller held in
    // the default state.
    return server to StateHolder.defaultState.controller!!
}

/** Evaluates [script] in the SDK's core JS. */
fun HyprMXController.js(script: String): Any? = jsEngine.evaluate(script)

/** The first view of type [T] in [activity]'s window. */
inline fun <reified T : View> viewOf(activity: Activity): T? = viewOf(activity.window.decorView, T::class.java)

/**
 * Depth-first and pre-order: the view itself is checked first, then its children left to right,
 * and the first match or null comes back.
 */
fun <T : View> viewOf(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view) else
    (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { viewOf(group.getChildAt(it), type) } }
