/*
 * Robolectric tests that start the SDK against a loopback StandInAdServer and then drive the
 * started core JS through its engine to check every native bridge it reaches. Each test goes
 * through start, which points the SDK at a fresh server, requires a complete start and then runs
 * the test body while the server is open. The After hook shuts the controller down again, because
 * controller and js read the shared StateHolder state that the next test's start replaces. Many
 * checks wait with runMainUntil, since bridge answers arrive through posts to the main looper
 * rather than synchronously.
 */
package app.core

import android.app.Application
import android.content.Intent
import android.os.PowerManager
import android.preference.PreferenceManager
import analytics.DefaultEventController
import app.audio.VolumeLevel
import app.logging.SendCustomEventCoroutine
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import webview.WebViewContainer

/**
 * What the started core JS reaches natively: local storage and the app's shared preferences, the
 * network bridge, error/volume reports and sharing tracking, power-save state, the OM library.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsBridgesTest {
    /**
     * A getter rather than a stored value, so each access returns the application of the test that
     * is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Non-null only between a successful start and the After hook; evaluated on every use, so it
     * always names the current controller.
     */
    private val controller get() = StateHolder.defaultState.controller!!
    /**
     * Evaluates the script in the current controller's JS engine and returns its last value, such
     * as a String, Number or Boolean, or null.
     */
    private fun js(script: String) = controller.jsEngine.evaluate(script)

    /**
     * The server's constructor takes the init answer before the server exists, so the lambda reads
     * it through this nullable var. The var is assigned inside use, before the SDK is started, so
     * answer(server!!) only runs once an /init request arrives after that assignment. The default
     * answer "{}" gives a start with no placements, which is enough for the bridge tests.
     */
    private fun start(answer: (StandInAdServer) -> String = { "{}" }, test: (StandInAdServer) -> Unit) {
        var server: StandInAdServer? = null
        StandInAdServer { JSONObject(answer(server!!)) }.use {
            server = it
            // The ad server setting must be written before startSdk, because the start reads it
            // when it sends its init request.
            app.pointSdkAt(it)
            assertTrue(startSdk(app))
            test(it)
        }
    }

    /**
     * Shuts the controller down and idles past the cool-off, so the next test's start is neither
     * refused nor sharing state with this one.
     */
    @After
    fun stop() = stopSdk()

    @Test
    fun localStorageAndSharedPreferencesReachTheCore() = start {
        js("hyprMXLocalStorage.setItem('consent_string', 'abc');")
        assertEquals("abc", js("hyprMXLocalStorage.getItem('consent_string')"))
        assertEquals("abc", app.sdkPreferences().getString("consent_string", null))
        // The test never sets this key, yet it reads as the string "false"; a key never set reads
        // as null.
        assertEquals("false", js("hyprMXLocalStorage.getItem('ad_id_opted_out')"))
        assertNull(js("hyprMXLocalStorage.getItem('never_set')"))

        // The core reads the app's default shared preferences (the IABTCF keys), not the SDK's own
        // file.
        val shared = PreferenceManager.getDefaultSharedPreferences(app)
        shared.edit().putString("IABTCF_TCString", "CP-tc").putLong("consent_time", 1700000000123L).commit()
        // Values come back wrapped as {"value":...}, and the long stays a JSON number. A key that
        // is absent gives an empty object, not null.
        assertEquals("""{"value":"CP-tc"}""", js("HYPRSharedDataController.getSharedValue('IABTCF_TCString')"))
        assertEquals("""{"value":1700000000123}""", js("HYPRSharedDataController.getSharedValue('consent_time')"))
        assertEquals("{}", js("HYPRSharedDataController.getSharedValue('never_set')"))
        // The watcher is a global JS object whose onValueChanged records "key=value" for each
        // change it is told about.
        js("var Watcher = { seen: [], onValueChanged: function (c) { this.seen.push(c.key + '=' + c.value); } };")
        // The watcher is passed by its global name, and only the one key is watched.
        js("HYPRSharedDataController.monitorSharedValue('Watcher', 'IABTCF_gdprApplies');")
        // Both keys change in one commit, but the wait below needs the joined list to be exactly
        // "IABTCF_gdprApplies=1". The unwatched key must therefore never reach the watcher, and
        // the watched change must arrive only once.
        shared.edit().putInt("IABTCF_gdprApplies", 1).putInt("unwatched", 2).commit()
        runMainUntil { js("Watcher.seen.join()") == "IABTCF_gdprApplies=1" }
    }

    @Test
    fun networkBridgeAnswersTheCoreCallback() = start { server ->
        server.files["/echo"] = "pong"
        // Answers are stored by request id, so the two requests can finish in either order.
        js("var Answers = {}; function onAnswer(id, r) { Answers[id] = r; }")
        val config = """{"followRedirect":true,"readTimeout":5000,"connectionTimeout":5000,"headers":{"X-Test":"1"}}"""
        // The arguments are request id, URL, body, method, a JSON config string with timeouts,
        // redirects and headers, and the name of the global callback. The config is pasted between
        // single quotes, which works because it contains none.
        js("HYPRNativeNetworkController.request('a', '${server.url}/echo', 'ping', 'POST', '$config', 'onAnswer');")
        // A GET with a null body to a path the server has no file for, so the server answers 404.
        js("HYPRNativeNetworkController.request('b', '${server.url}/missing', null, 'GET', '$config', 'onAnswer');")
        runMainUntil { js("Answers.a !== undefined && Answers.b !== undefined") == true }

        assertEquals(200, (js("Answers.a.code") as Number).toInt())
        assertEquals("pong", js("Answers.a.body"))
        // The header's spelling may differ in case, so both forms are accepted; "pong" is 4 bytes.
        assertEquals("4", js("Answers.a.headers['Content-length'] || Answers.a.headers['Content-Length']"))
        // The server recorded the POST body "ping" under the path, which shows the body was sent.
        assertTrue(("/echo" to "ping") in server.requests)
        assertEquals(404, (js("Answers.b.code") as Number).toInt())
        // A 404 still yields an answer object, with the code and an error text naming the
        // FileNotFoundException that HttpURLConnection throws when it reads the body of an error
        // response.
        assertTrue((js("Answers.b.error") as String).contains("FileNotFoundException"))
    }

    @Test
    fun reportsAndSharingTrackingGoWhereTheCoreSays() = start({ """{"sharing_endpoint":"${it.url}/sharings"}""" }) { server ->
        controller.errorController.reportError(16, "disk \"full\"", 3)
        controller.errorController.onVolumeChanged(VolumeLevel(5, 10))
        assertTrue(js("HYPRErrorController.errors.indexOf('ERROR_TYPE_16: disk \"full\"') >= 0") as Boolean)
        // The level 5 of 10 reaches the core as the fraction 0.5.
        assertEquals(0.5, (js("HYPRAudioStatusManager.volume") as Number).toDouble(), 0.001)

        // The endpoint comes from the init answer and is set asynchronously, so the test waits for
        // it before sending.
        runMainUntil { (controller.eventController as DefaultEventController).sharingEndpoint == server.url + "/sharings" }
        runBlocking { controller.eventController.sendSharingTracking("viewing-1") }
        // single() also checks that exactly one tracking request was posted.
        val tracking = JSONObject(server.bodiesOf("/sharings").single())
        assertEquals("viewing-1", tracking.getString("viewing_id"))
        assertEquals("cta", tracking.getString("sharing_category"))

        controller.onSharingEndpointReceived("not a url")
        runMainUntil { js("HYPRErrorController.errors.indexOf('ERROR_TYPE_16: Invalid Endpoint: not a url') >= 0") == true }
        assertEquals(server.url + "/sharings", (controller.eventController as DefaultEventController).sharingEndpoint)
    }

    @Test
    fun powerSaveStateReachesTheCoreAndTheAdWebView() = start {
        // The cast exposes sendPowerState and the broadcast receiver behind the controller's
        // listener.
        val listener = controller.powerSaveModeListener as DefaultPowerSaveModeListener
        assertFalse(js("HYPRRequestParamListener.getIsLowPowerEnabled()") as Boolean)
        val host = WebViewContainer(app)
        // Sends the current power state to the ad web view as a dispatched custom event script;
        // power save is off at first, hence low_power_mode_off.
        listener.sendPowerState(host)
        runMainUntil { shadowOf(host.webView).lastEvaluatedJavascript?.contains("low_power_mode_off") == true }

        // The shadow PowerManager is switched first and the broadcast sent after, so the listener
        // reads the new state when it handles the intent. The new state reaches both the web view
        // and the core's low-power flag.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        runMainUntil { shadowOf(host.webView).lastEvaluatedJavascript?.contains("\"hyprDevicePowerState\", { detail: \"low_power_mode_on\" }") == true }
        assertTrue(js("HYPRRequestParamListener.getIsLowPowerEnabled()") as Boolean)
        // A detail with a quote stays one string in the script.
        SendCustomEventCoroutine(host, "hyprDevicePowerState", "it's on", null).invoke(null, null)
        // The expected script wraps the detail in double quotes, so the apostrophe needs no escape
        // and the whole detail stays one string.
        assertEquals("window.dispatchEvent(new CustomEvent(\"hyprDevicePowerState\", { detail: \"it's on\" }));", shadowOf(host.webView).lastEvaluatedJavascript)
    }

    @Test
    fun omLibraryIsFetchedAndCached() = start({ server ->
        server.files["/om/v1/omsdk.js"] = "var omid = 1;"
        """{"om_sdk_url":"${server.url}/om/v1/omsdk.js"}"""
    }) { server ->
        val cached = File(app.filesDir, "hyprMX_omsdk/" + URLEncoder.encode(server.url + "/om/v1", "UTF-8"))
        runMainUntil { cached.exists() && cached.readText() == "var omid = 1;" }
    }
}
