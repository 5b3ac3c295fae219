/*
 * Exercises the attribution SDK through ReconnectHandler.init, with its base URL pointing at an
 * HTTP server on a loopback port. The server records each decoded request path and answers with
 * the code held in status. start idles the SDK's worker looper so its start-up work has run before
 * the assertions. Later work needs another idle(sdk), and connectivity broadcasts need the main
 * looper idled first. The tests also cover the bounded FileQueue, migration of an older SQLite
 * store, pending GDPR requests, a preinstall content provider and activity-driven session state.
 */
package analytics.events

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLDecoder
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The attribution SDK's internals, started by its facade stand-in; requests go to a loopback server. */
@RunWith(RobolectricTestRunner::class)
class AttributionSdkTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled from the server's own threads, hence the lock around each append.
     */
    private val received = mutableListOf<String>()
    /**
     * Read on each request, so a test can switch the server between 200 and 500 between calls.
     */
    private var status = 200
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            synchronized(received) { received += URLDecoder.decode(ex.requestURI.toString(), "UTF-8") }
            // The declared length 2 matches the two bytes of "ok".
            ex.sendResponseHeaders(status, 2); ex.responseBody.use { it.write("ok".toByteArray()) }
        }
        start()
    }

    /**
     * Stops at once, with no delay for exchanges still running.
     */
    @After
    fun stop() = server.stop(0)

    private fun start(preinstall: Boolean = false): ReconnectHandler {
        val config = ReconnectHandler.Config().apply {
            baseUrl = "http://127.0.0.1:${server.address.port}"; preinstallEnabled = preinstall
        }
        return ReconnectHandler.init(app, config).also { idle(it) }
    }

    /**
     * Runs only what is queued on the SDK worker's looper, not the main one.
     */
    private fun idle(sdk: ReconnectHandler) = shadowOf(sdk.worker.handler.looper).idle()

    @Test
    fun queueIsBoundedKeepsOrderAndIgnoresEmptyEvents() {
        // With capacity 2, adding a, b, a blank and c skips the blank and drops the oldest entry,
        // leaving b then c.
        val queue = FileQueue.open(app, "q", 2)
        listOf("a", "b", " ", "c").forEach(queue::add)
        assertEquals("b", queue.peek())
        queue.remove()
        // A new queue over the same file name sees c, so removals are written through to the file.
        assertEquals("c", FileQueue.open(app, "q", 2).peek()) // kept in the file
        queue.remove()
        queue.remove() // empty: no-op
        assertNull(queue.peek())
        assertTrue(queue.isEmpty)
    }

    @Test
    fun legacyEventsAreMigratedThenUploadedOnTheFirstTick() {
        // The saved hash h1 selects which legacy database file is read.
        app.getSharedPreferences("ApsalarAppPrefs", 0).edit().putString("HASH", "h1").commit()
        val legacy = app.getDatabasePath("Apsalar.sqlite_h1").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(legacy, null).use { db ->
            db.execSQL("CREATE TABLE config (" + (0..12).joinToString { "c$it TEXT" } + ")")
            // A 13-column config row with only columns 5, 6 and 12 set. The aifa value shows up in
            // the uploaded session event.
            db.execSQL("INSERT INTO config VALUES (" + (0..12).joinToString { "?" } + ")",
                Array(13) { mapOf(5 to "andi-1", 6 to "aifa-1", 12 to "user-1")[it] ?: "" })
            db.execSQL("CREATE TABLE events (id INTEGER, ts TEXT, json TEXT, type INTEGER, n TEXT, e TEXT)")
            val json = listOf("appName", "sessionId", "apiKey", "abi", "platform", "clsPackage", "appVersion", "sdkVersion",
                "manufacturer", "brand", "model", "osVersion", "connType", "product", "device").joinToString(",", "{", "}") { "\"$it\":\"$it-v\"" }
            // Rows of type 1 and 3 are uploaded, but the third row's JSON does not parse and it is
            // left out, so two events arrive.
            db.execSQL("INSERT INTO events VALUES (1, '100', ?, 1, '', ''), (2, '200', ?, 3, 'buy', '{}'), (3, '300', 'bad', 3, '', '')",
                arrayOf(json, json))
        }
        start()
        // The legacy file is deleted once it has been migrated.
        assertFalse(legacy.exists())
        val events = received.filter { it.startsWith("/event") }
        assertEquals(2, events.size)
        assertTrue(events[0].contains("__TYPE__=SESSION_START") && events[0].contains("n=appName-v") && events[0].contains("aifa=aifa-1"))
        assertTrue(events[1].contains("__TYPE__=EVENT") && events[1].contains("n=buy") && events[1].contains("k=AIFA"))
        // The buffer is drained after the upload.
        assertNull(ReconnectHandler.instance.eventBuffer.queue.peek())
    }

    /**
     * A 500 answer keeps each GDPR request pending. After a connectivity broadcast, handled on the
     * main looper, the worker retries and both requests go out in the order they were tracked.
     */
    @Test
    fun gdprRequestsStayPendingUntilTheServerAnswers200() {
        val sdk = start()
        status = 500
        sdk.trackGdpr(GdprConsentRequest(1L))
        sdk.trackGdpr(GdprUnder13Request(2L))
        idle(sdk)
        assertEquals(2, sdk.pendingGdpr.size)
        status = 200
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)) // back online: reconnect
        shadowOf(app.mainLooper).idle()
        idle(sdk)
        assertTrue(sdk.pendingGdpr.isEmpty())
        assertEquals(listOf("/opengdpr?n=GDPR_CONSENT&t=1", "/opengdpr?n=GDPR_UNDER_13&t=2"), received.takeLast(2))
    }

    @Test
    fun aRequestAnsweredWithAnErrorStatusClosesItsConnection() = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { raw ->
        val sdk = start()
        // Sends this SDK instance's later requests to the raw socket instead.
        sdk.config.baseUrl = "http://127.0.0.1:${raw.localPort}"
        val closed = Executors.newSingleThreadExecutor().submit(Callable {
            raw.accept().use { s ->
                val input = s.getInputStream().bufferedReader()
                // Reads the request headers up to the blank line that ends them.
                while (input.readLine().isNotEmpty()) Unit
                s.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 2\r\n\r\nok".toByteArray())
                // If the client keeps the socket open, the read times out after 2 seconds and the
                // result is false.
                s.soTimeout = 2000
                // A return of -1 means the client closed its side after the 500 reply.
                runCatching { input.read() == -1 }.getOrDefault(false)
            }
        })
        sdk.trackGdpr(GdprConsentRequest(1L))
        idle(sdk)
        assertTrue(closed.get())
    }

    /**
     * Answers with one encrypted_data row only when the first selection argument equals the
     * querying app's package name.
     */
    class Preinstall : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("encrypted_data")).apply { if (args!![0] == context!!.packageName) addRow(arrayOf("enc-1")) }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun startReadsThePreinstallProviderAndLoadsTheStateStore() {
        Robolectric.setupContentProvider(Preinstall::class.java, "com.singular.preinstall")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "andi-9")
        // Seeds a stored event under key k1 before start, and EventManager must load it.
        SqlitePersistence(StoreInitParams(app).storage.config).helper.database
            .execSQL("INSERT INTO events VALUES (?, ?)", arrayOf("k1", "{\"v\":1}"))
        val sdk = start(preinstall = true)
        assertEquals("enc-1", sdk.preinstallData)
        // One session tick has run by the time start returns.
        assertTrue(sdk.initialized && sdk.session.running && sdk.session.ticks == 1)
        val store = StateStore.instance
        assertEquals("andi-9", store.current.androidId)
        // The first start sees a new Android ID, so the state is marked changed.
        assertTrue(store.loaded && store.changed)
        val manager = EventManager.instance
        assertEquals(setOf("k1"), manager.events.keys)
        assertTrue(manager.connected && manager.stateChanges == 1)
        start() // the same identifiers, now saved: no change
        assertFalse(StateStore.instance.changed)
    }

    /**
     * Resuming an activity registers the session's lifecycle proxy and sets foreground, and
     * pausing clears foreground.
     */
    @Test
    fun activityLifecycleMovesTheSessionToForegroundAndBack() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "andi-2")
        val sdk = start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        idle(sdk)
        assertTrue(sdk.session.proxyRegistered && sdk.session.foreground)
        activity.pause()
        idle(sdk)
        assertFalse(sdk.session.foreground)
        val session = ActivitySession.instance
        // Polls at most 50 times for 20 ms, about one second, before the assertion.
        repeat(50) { if (session.androidId == null) Thread.sleep(20) } // EventWorker runs on its own executor
        assertEquals("andi-2", session.androidId)
    }
}
