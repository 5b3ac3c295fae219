/*
 * Helpers shared by the SDK tests and the example: a loopback HTTP ad server, access to the SDK's
 * internal preferences, and functions that run the main looper until a condition holds, start the
 * SDK and wait for its result, and stop it again. A test is expected to point the SDK at a server
 * with pointSdkAt, call startSdk and end with stopSdk, which leaves StateHolder empty for the next
 * test. The Robolectric main looper is paused, so nothing posted to it runs unless runMainUntil or
 * an explicit idle drives it.
 */
package app.core

import android.content.Context
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import consent.ConsentStatus
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * Loopback stand-in for the ad server behind the core JS (tests and the README example): POST
 * /init is answered with what [init] makes of the request parameters, other paths from [files]
 * (404 when absent). Every request is kept as path to body.
 */
class StandInAdServer(private val init: (JSONObject) -> JSONObject) : AutoCloseable {
    /**
     * Path to body for the non-init paths. It is a concurrent map because tests fill it while the
     * server thread reads it.
     */
    val files = ConcurrentHashMap<String, String>()
    /**
     * Appended on the server's thread and read on the test's thread.
     */
    val requests = CopyOnWriteArrayList<Pair<String, String>>()
    /**
     * Port 0 lets the system choose a free port, and backlog 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // The whole body is read before answering, and it is recorded for every path.
            val body = exchange.requestBody.bufferedReader().readText()
            requests += path to body
            // An /init body is parsed as a JSON object before init is called.
            val answer = if (path == "/init") init(JSONObject(body)).toString() else files[path]
            val bytes = answer?.toByteArray() ?: ByteArray(0)
            // The length -1 tells HttpServer to send no body, which covers both the 404 and an
            // empty file answered with 200. A non-empty answer is sent with its exact byte count.
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun bodiesOf(path: String) = requests.filter { it.first == path }.map { it.second }

    /**
     * The 0 makes the server stop at once, without waiting for exchanges still in progress.
     */
    override fun close() = server.stop(0)
}

/** The SDK's internal preferences, where the core JS's local storage also lives. */
fun Context.sdkPreferences() = getSharedPreferences("hyprmx_prefs_internal", Context.MODE_PRIVATE)

/** The setting the stand-in core reads its ad server from (hyprMXLocalStorage "ad_server_url"). */
fun Context.pointSdkAt(server: StandInAdServer?) {
    // commit rather than apply, so the setting is on disk before the SDK's start reads it. A null
    // server removes the setting.
    sdkPreferences().edit().apply { if (server == null) remove("ad_server_url") else putString("ad_server_url", server.url) }.commit()
}

/** Runs the main looper (and its clock, by [step]) until [done] holds; fails after 20 s. */
fun runMainUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
    // The timeout uses wall-clock time, not the looper's clock, which idleFor may advance far
    // ahead.
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // With the default zero step, only tasks already due are run; a longer step also moves the
        // looper's clock forward so delayed tasks fire.
        shadowOf(Looper.getMainLooper()).idleFor(step)
        // Gives background threads such as the HTTP server and the SDK's workers time to make
        // progress between checks.
        Thread.sleep(5)
    }
}

/** Starts the SDK as its caller does and waits for the listener: true = complete, false = failed. */
fun startSdk(context: Context, distributorId: String = "distributor-1", userId: String = "user-1"): Boolean {
    var result: Boolean? = null
    // Consent is always given, so no test covers a start without consent.
    HyprMX.INSTANCE.initialize(context, distributorId, userId, ConsentStatus.CONSENT_GIVEN, object : InitializationStatus.InitListener {
        override fun initializationComplete() { result = true }
        override fun initializationFailed() { result = false }
    })
    // Uses 10 ms steps so that timers posted during the start fire. The loop ends only when a
    // callback has set result, which makes the !! below safe to rely on.
    runMainUntil(Duration.ofMillis(10)) { result != null }
    return result!!
}

/** Shuts down the SDK controller a test started, so that the next test starts afresh. */
fun stopSdk() {
    // cleanup suspends, so it is run to completion before the controller is dropped.
    StateHolder.defaultState.controller?.let { runBlocking { it.cleanup() } }
    StateHolder.defaultState.controller = null
    // Idles 16 s of looper time, past the 15 s cool-off seen in SdkStartTest, so a failed start
    // cannot refuse the next test's start.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
}

/** FileProvider keeps its roots in a static cache, but each Robolectric test has its own files folder. */
fun forgetFileProviderRoots() {
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .get(null) as MutableMap<*, *>).clear()
}
