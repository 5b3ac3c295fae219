/*
 * Hands each callback class under test to the host that normally calls it and asserts what that
 * host then observes. Player-event classes go through heard or names, which send events through a
 * fresh listener set and record which entry each reached. Event-store paths use a SQLite store
 * from store, events built by event, and drop counts read back by dropped. Continuations run on
 * play-services Tasks settled by idling the main looper, and debugger-screen classes are checked
 * by building the activity the helper starts. The shared t, adUnit, listAdapter and sdk let
 * identity checks compare against what was handed in.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Looper
import app.callback.CallbackResult
import callbacks.MultiCallback
import app.callback.Callbacks
import app.torch.TorchController
import com.example.flashlight.flashDevice
import com.example.flashlight.flashlight
import com.example.flashlight.views
import com.applovin.exoplayer2.ac
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.c.e_2
import com.applovin.exoplayer2.l.p_2 as ListenerSet
import com.applovin.impl.mediation.debugger.ui.d.a_2 as ListAdapter
import com.applovin.impl.mediation.debugger.ui.d.c_2 as Item
import com.applovin.impl.sdk.o_2 as Sdk
import com.applovin.impl.sdk.utils.b_2 as ActivityHelper
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.koushikdutta.quack.Memoize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.applovin.impl.mediation.debugger.b.a.a_2 as AdUnit

/**
 * Every branch of the merged callback classes, each reached through the host it is handed to: the
 * player's listener set, DataTransport's store and uploader, real play-services tasks, Firebase and
 * Crashlytics hosts, the debugger's screens, quack's memoizer.
 */
@RunWith(RobolectricTestRunner::class)
class MergedClassesTest {
    val app = RuntimeEnvironment.getApplication()
    /**
     * Every event sent through heard must carry exactly this object as its time, checked with
     * assertSame.
     */
    val t = b_2.a_2(5)

    /** What the player's listeners hear of these events: each collector entry with its values. */
    fun heard(vararg events: ListenerSet.a_2): List<Pair<String, List<Any?>>> {
        val seen = mutableListOf<Pair<String, List<Any?>>>()
        // A new listener set per call, so nothing from earlier calls leaks in; events are sent in
        // argument order, and the results keep that order.
        ListenerSet().apply { add(b_2 { entry, time, values -> assertSame(t, time); seen += entry to values.toList() }) }
            .also { set -> events.forEach(set::sendEvent) }
        return seen
    }

    /**
     * Only entry names, for cases whose values need no check.
     */
    fun names(vararg events: ListenerSet.a_2) = heard(*events).map { it.first }

    /**
     * The store's clock lambda reads this var on each call, and event defaults its time to it, so
     * an event given millis = 1 lies about 10^10 ms behind the clock.
     */
    var now = 10_000_000_000L

    /** A DataTransport event store on an in-memory database, batches of 3, payload rows of 4 bytes. */
    fun store() = b3.n_2(SQLiteDatabase.create(null), b3.a_2().apply { c_4 = 3; maxBlobByteSizePerRow = 4 }, { now }, { "pkg" })

    /**
     * A context for the backend named backend, at DEFAULT priority unless a test asks for another.
     */
    fun ctx(priority: r2.d_2 = r2.d_2.DEFAULT) = u2.q_2("backend").e(priority)

    /**
     * The payload is stored as its UTF-8 bytes under the encoding name json, with a fixed 1 passed
     * to g; meta pairs are added to the builder last, just before b() builds the event.
     */
    fun event(name: String, payload: String, millis: Long = now, meta: Map<String, String> = emptyMap()) =
        u2.m_2.a().f(name).e(millis).g(1).d(u2.l_2(r2.b_2("json"), payload.toByteArray()))
            .also { b -> meta.forEach { (k, v) -> b.a(k, v) } }.b()

    /**
     * The reason column is used as an index into x2.c_2.a_2.values(), so only reasons inside that
     * array can be read this way. The sequence ends at the first null once the cursor runs out.
     */
    fun dropped(store: b3.n_2): Map<String, Long> = store.g().rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", null)
        .use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)}:${x2.c_2.a_2.values()[c.getInt(1)]}" to c.getLong(2) else null }.toMap() }

    /** The debugger screen the helper started, created as the system would. */
    fun debuggerScreen(type: Class<out Activity>, callback: ActivityHelper.a_2): List<Any> {
        ActivityHelper.a(app, type, callback)
        // Takes the intent the helper just started and creates that activity from it, then reads
        // the public shown field by reflection.
        val screen = Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).create().get()
        return type.getField("shown").get(screen) as List<Any>
    }

    val adUnit = AdUnit()
    val listAdapter = ListAdapter()
    val sdk = Sdk()

    /** The result, once the main looper ran the continuations (play-services' default executor). */
    fun <T> Task<T>.value(): T = idle().let { result }

    /**
     * Runs everything queued on the main looper, where play-services posts continuations by
     * default.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** This task continued by a merged class (a raw Continuation), as a Task's own caller would. */
    @Suppress("UNCHECKED_CAST")
    fun Task<*>.via(c: Continuation<*, *>) = (this as Task<Any?>).continueWith(c as Continuation<Any?, Any?>)

    /**
     * The raw SuccessContinuation is cast to the Any-typed form so classes with unknown type
     * arguments can be passed; with erased generics, a wrong type would only fail when the
     * continuation runs.
     */
    @Suppress("UNCHECKED_CAST")
    fun Task<*>.onSuccess(c: SuccessContinuation<*, *>) = (this as Task<Any?>).onSuccessTask(c as SuccessContinuation<Any?, Any?>)

    /**
     * Unlike via, the continuation returns a Task, and that task's outcome becomes the chain's
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    fun Task<*>.viaTask(c: Continuation<*, *>) = (this as Task<Any?>).continueWithTask(c as Continuation<Any?, Task<Any?>>)

    /**
     * The lambda returns the same value on every call.
     */
    fun <T> provider(value: T) = CallbackResult { value }

    @Test
    fun playerEventOnlyClassesReachTheirEntries() {
        // Each class gets the same time object and a different last argument, and each pair is
        // expected to reach a different entry, in argument order.
        assertEquals(listOf("q", "c0", "p", "P", "I"), names(m_2(t, 0), m_2(t, 1), x_2(t, 0), x_2(t, 1), x_2(t, 2)))
        val counters = e_2()
        // The Boolean and the counters object must arrive unchanged as each entry's only value.
        assertEquals(listOf("Y" to listOf(true), "A" to listOf(false), "G" to listOf(counters), "j0" to listOf(counters)),
            heard(d0_2(t, true, 0), d0_2(t, false, 1), c0_2(t, counters, 0), c0_2(t, counters, 1)))
    }

    @Test
    fun n2AdvancesAudioAndCleansOldEventsUp() {
        assertEquals(listOf("j" to listOf(7L)), heard(n_2(t, 7L)))
        val store = store()
        // Stored with time 1, far behind now, while the next event carries the current time.
        store.H(ctx(), event("old", "a", millis = 1))
        store.H(ctx(), event("new", "b"))
        assertEquals(1, store.C()) // hands n_2 the database: counts, then deletes
        assertEquals(mapOf("old:MESSAGE_TOO_OLD" to 1L), dropped(store))
        // The event with the current time survives the cleanup and is still returned for its
        // context.
        assertEquals(listOf("new"), (store.J(ctx()) as List<b3.i_2>).map { it.a().transportName })
    }

    @Test
    fun s2SchedulesStoredEventsPlaysLoadsAndOpensDebuggerItems() {
        val store = store()
        val scheduled = mutableListOf<Pair<u2.q_2, Int>>()
        // The lambda passed in records the context and attempt number of each scheduling call.
        z2.a_2(store) { c, attempt -> scheduled += c to attempt }.schedule(ctx(), event("e", "x"))
        assertEquals(1, scheduled.single().second)
        // store.I for the scheduled context is expected to be true here, while on an empty store
        // the w2 test expects false.
        assertTrue(store.I(scheduled.single().first) as Boolean)
        val load = com.applovin.exoplayer2.h.j_2()
        assertEquals(listOf("J" to listOf(load, null)), heard(s_2(t, load, null)))
        val screen = com.applovin.impl.mediation.debugger.ui.a.c_2()
        // With the class set as the list adapter's listener, click goes through it as the adapter
        // would call it; the screen must end up with the clicked item selected.
        listAdapter.listener = s_2(screen, sdk, adUnit)
        Item().also { listAdapter.click(it); assertSame(it, screen.selected) }
    }

    @Test
    fun u2UploadsFetchesPlaysShowsDetailAndMemoizes() {
        val store = store()
        store.H(ctx(), event("e", "payload!"))
        val sent = mutableListOf<String>()
        val uploader = a3.i_2(store)
        // The sender lambda turns each event's payload bytes back into a string before answering
        // true, and upload is expected to return false.
        assertTrue(!uploader.upload(ctx()) { events, _ -> events.mapTo(sent) { String(it.a().payload.bytes) }; true })
        assertEquals(listOf("payload!"), sent)
        // A remote-config fetcher over preferences named frc, with k=v waiting on its server;
        // value() runs the looper until the fetch task settles.
        val fetcher = com.google.firebase.remoteconfig.internal.b_2(
            com.google.firebase.remoteconfig.internal.c_2(app.getSharedPreferences("frc", 0))).apply { server.put("k", "v") }
        val headers = mapOf("h" to "1")
        assertEquals("v", (fetcher.fetch(Tasks.forResult(null), headers).value() as w5.e_2).b.getString("k"))
        // The headers map must reach the fetcher by identity, not as a copy.
        assertSame(headers, fetcher.lastHeaders)
        val format = com.applovin.exoplayer2.h.m_2()
        val error = Exception()
        // Each index gets a different first value: counters, a format, then an Exception.
        assertEquals(listOf("R", "h0", "x"), names(u_2(t, e_2(), 0), u_2(t, format, 1), u_2(t, error, 2)))
        // Both objects handed in must reach the screen's shown list, in this order.
        assertEquals(listOf(adUnit, sdk), debuggerScreen(MaxDebuggerAdUnitDetailActivity::class.java, u_2(adUnit, sdk, 0)))
        val methods = String::class.java.methods
        assertEquals("trim", (Memoize().memoize(u_2(methods, "trim", 0), methods, "trim") as java.lang.reflect.Method).name)
    }

    @Test
    fun r2ChainsProvidersCompletesTasksRecordsFetchStatusAndPlays() {
        val order = mutableListOf<String>()
        val deferred = p4.v_2()
        // Two listeners registered before anything is available are both kept.
        deferred.whenAvailable(Callbacks.ResultListener<Any> { order += "first:" + it.get() })
        deferred.whenAvailable(Callbacks.ResultListener<Any> { order += "second:" + it.get() })
        deferred.set(provider("p"))
        // Setting the provider runs the waiting listeners right away, in registration order, and
        // each gets the same value.
        assertEquals(listOf("first:p", "second:p"), order)
        val intent = Intent("msg")
        // A result of 402 is expected to come back as 403, with the intent last in s5.l_2.bound,
        // while 200 below passes through unchanged.
        assertEquals(403, Tasks.forResult(402).viaTask(r_2(app, intent, 7)).value())
        assertEquals(intent, s5.l_2.bound.last())
        assertEquals(200, Tasks.forResult(200).viaTask(r_2(app, intent, 7)).value())
        val prefs = app.getSharedPreferences("frc", 0)
        val fetcher = com.google.firebase.remoteconfig.internal.b_2(com.google.firebase.remoteconfig.internal.c_2(prefs))
        fetcher.fetch(Tasks.forResult(null), null).value()
        // A successful fetch leaves -1; the loop expects 2 after a v5.h_2 failure and 1 after a
        // plain Exception.
        assertEquals(-1, prefs.getInt("last_fetch_status", 0))
        for ((failure, status) in listOf(v5.h_2() to 2, Exception() to 1)) {
            // The chained task may itself fail, so the looper is idled directly; value() reads
            // result, which throws for a failed task.
            Tasks.forException<Any>(failure).viaTask(r_2(fetcher, java.util.Date(), 0)).also { idle() }
            assertEquals(status, prefs.getInt("last_fetch_status", 0))
        }
        val values = listOf(com.applovin.exoplayer2.g.a_2(), Exception(), e_2(), ac(), am(), ac())
        // Index i is paired with values[i]; both ac instances are expected to reach V.
        assertEquals(listOf("d0", "o", "s", "V", "k", "V"), names(*Array(6) { r_2(t, values[it], it) }))
        val flags = com.applovin.exoplayer2.l.m_2()
        val heard = mutableListOf<List<Any?>>()
        // The recorded list is the entry followed by the values, so index 2 is the second value,
        // where the flags object must appear.
        ListenerSet().apply { add(b_2 { entry, _, v -> heard += listOf(entry) + v }) }.iterationFinished(r_2(null, an(), 0), flags)
        assertSame(flags, heard.single()[2])
    }

    @Test
    fun o2LoadsBatchesRecordsSuccessFinishesIntentsDeduplicatesPlaysAndLooksUp() {
        val store = store()
        store.H(ctx(), event("a", "0123456789", meta = mapOf("m" to "1"))) // payload in 3 chunk rows
        store.H(ctx(r2.d_2.HIGHEST), event("b", "x"))
        repeat(3) { store.H(ctx(r2.d_2.VERY_LOW), event("c$it", "y")) }
        val batch = store.J(ctx()) as List<b3.i_2> // own priority first, then the others in order, up to 3
        // b was stored before c0 to c2 but is left out of this batch.
        assertEquals(listOf("a", "c0", "c1"), batch.map { it.a().transportName })
        // The three chunk rows of 4, 4 and 2 bytes must join back into the original ten bytes.
        assertEquals("0123456789", String(batch[0].a().payload.bytes))
        assertEquals(mapOf("m" to "1"), batch[0].a().metadata)
        assertTrue(!a3.i_2(store).upload(ctx()) { _, _ -> true }) // that batch is sent: no default event waits
        // c2 is expected ahead of b, though b was stored first.
        assertEquals(listOf("c2", "b"), (store.J(ctx()) as List<b3.i_2>).map { it.a().transportName })
        val service = s5.i_2()
        val processing = com.google.android.gms.tasks.TaskCompletionSource<Void>()
        service.process(Intent("i"), processing.task)
        // Nothing may be finished while the processing task is still pending.
        assertTrue(service.finished.isEmpty())
        processing.setResult(null)
        // Completing the task finishes exactly the processed intent, identified by its action.
        assertEquals("i", service.finished.single().action)
        val dedup = s5.x_2()
        val request = com.google.android.gms.tasks.TaskCompletionSource<String>()
        // A second request with the same key gets the first, still pending task, and its own
        // factory goes unused.
        assertSame(dedup.a("key") { request.task }, dedup.a("key") { Tasks.forResult("other") })
        request.setResult("token")
        // Once the shared request completes, its key is cleared, so a later request would start
        // afresh.
        assertTrue(dedup.b.isEmpty())
        assertEquals(listOf("u", "c", "T"), names(o_2(t, an.a_2(), 0), o_2(t, "decoder", 1), o_2(t, Exception(), 2)))
        val methods = String::class.java.methods
        // Expected to pick String.isEmpty out of the methods array.
        assertEquals("isEmpty", (Memoize().memoize(o_2(methods, "isEmpty", 7)) as java.lang.reflect.Method).name)
        val constructors = StringBuilder::class.java.constructors
        // Given StringBuilder's constructors and a one-element argument list, the chosen
        // constructor must take one parameter.
        assertEquals(1, (Memoize().memoize(o_2(constructors, arrayListOf("s"), 0)) as java.lang.reflect.Constructor<*>).parameterCount)
    }

    @Test
    fun p2LogsCleansSchedulesSyncsTopicsParsesRegistrationsActivatesPlaysAndReleases() {
        val proxy = r4.a_2()
        val logged = mutableListOf<String>()
        // Once proxy.b is set, the logger returned by eventLogger must forward each event name to
        // it.
        proxy.b = t4.a_2 { name, _ -> logged += name }
        proxy.eventLogger().a("crash", Bundle())
        assertEquals(listOf("crash"), logged)
        val store = store()
        store.H(ctx(), event("old", "a", millis = 1))
        // runCriticalSection returns what the class returns, expected to be 1 for the one old
        // event.
        assertEquals(1, store.runCriticalSection(p_2(store, 2)))
        store.H(ctx(r2.d_2.HIGHEST), event("e", "b"))
        val scheduled = mutableListOf<r2.d_2>()
        // After cleanup only the HIGHEST context holds an event, so it alone is expected to be
        // scheduled.
        a3.k_2(store) { c, _ -> scheduled += c.d() }.ensureContextsScheduled()
        assertEquals(listOf(r2.d_2.HIGHEST), scheduled)
        val messaging = com.google.firebase.messaging.FirebaseMessaging.getInstance(appcore.DefaultApp.get())
        val topics = messaging.i.value()
        // A subscription to news is queued before the class is added as a success listener, and
        // news is then expected among the topics.
        topics.h.b.a(s5.c0_2("S", "news").c)
        messaging.i.addOnSuccessListener(p_2(messaging, 0)).value()
        assertTrue("news" in topics.topics)
        // Each call puts one key and value in a Bundle, continues the settled task with the class,
        // and idles so the continuation has run before the result or exception is read.
        fun registration(vararg kv: String) = Tasks.forResult(Bundle().apply { putString(kv[0], kv[1]) }).via(p_2(s5.p_2(), 8)).also { idle() }
        assertEquals("id-1", registration("registration_id", "id-1").result)
        assertEquals("gone", registration("unregistered", "gone").result)
        assertEquals("INSTANCE_ID_RESET", registration("error", "RST").exception!!.message)
        assertEquals("SERVICE_NOT_AVAILABLE", registration("other", "x").exception!!.message)
        val config = v5.e_2(app).apply { b = v5.e_2.Abt(); d.c = Tasks.forResult(null) }
        // An empty frc_activate.json lets the test check that activation deletes it.
        app.openFileOutput("frc_activate.json", 0).close()
        val experiments = org.json.JSONArray("""[{"experimentId":"e1"}]""")
        // Activation with one experiment must return true, delete the file and record that
        // experiment; a failed task below gives false.
        assertEquals(true, Tasks.forResult(w5.e_2(org.json.JSONObject(), experiments)).via(p_2(config, 0)).value())
        assertTrue(!app.getFileStreamPath("frc_activate.json").exists())
        assertEquals("e1", config.b.experiments.single()["experimentId"])
        assertEquals(false, Tasks.forException<Any>(Exception()).via(p_2(config, 0)).value())
        assertEquals(listOf("h"), names(p_2(t, 0)))
        val decoder = com.applovin.exoplayer2.i.c_2()
        // Releasing the buffer must hand it back to the decoder as its only available output
        // buffer.
        com.applovin.exoplayer2.i.k_2(p_2(decoder, 0)).also { it.release(); assertSame(it, decoder.availableOutputBuffers.single()) }
    }

    @Test
    fun q2KeepsBreadcrumbsCountsRetriesForwardsOnceTakesComponentsFinishesReportsAndTracks() {
        val proxy = r4.a_2()
        val handler = object : u4.a_2 {}
        proxy.breadcrumbSource().a(handler) // no source yet: kept for later
        assertSame(handler, proxy.d.single())
        val store = store()
        repeat(2) { store.H(ctx(), event("t", "x")) }
        // Two events under t give one row with count 2, which must be recorded as two
        // MAX_RETRIES_REACHED drops.
        b3.n_2.n(store.g().rawQuery("SELECT COUNT(*), transport_name FROM events GROUP BY transport_name", null), q_2(store, 0))
        assertEquals(mapOf("t:MAX_RETRIES_REACHED" to 2L), dropped(store))
        val results = mutableListOf<Boolean>()
        // The callback sits in a one-slot array; of false, true, true, only the first true is
        // expected to reach it.
        val slot = arrayOf<ads.LoadCallback?>(ads.LoadCallback { results += it })
        listOf(false, true, true).forEach(q_2(slot, 0)::onLoadFinished)
        assertEquals(listOf(true), results)
        flashDevice()
        val fragment = Robolectric.buildActivity(com.example.flashlight.ui.main.MainActivity::class.java).setup().get().flashlight()
        val switch = fragment.views.ivSwitch
        q_2(fragment, 2).onShowFinished(true) // after the ad: the switch flips, the torch follows it
        assertTrue(switch.isSelected && TorchController.torchOn)
        val deferred = p4.v_2()
        val native = s4.b_2(deferred)
        val component = object : s4.a_2 {}
        deferred.set(provider(component))
        // The provider set after the wrapper was built must still reach native.b, by identity.
        assertSame(component, native.b.get())
        val request = s5.j0_2.a_2()
        s5.j0_2.send(request, Tasks.forResult(1))
        // send is expected to complete the request's finished task once the given task is done.
        assertTrue(request.finished.task.isComplete)
        val file = java.io.File(app.filesDir, "report").apply { writeText("r") }
        val report = object : v4.b0_2() { override fun b() = file; override fun c() = "session" }
        // With a report whose file exists, the result is true and the file is deleted; a failed
        // task gives false.
        assertEquals(true, v4.l0_2().onReportSent(Tasks.forResult(report)).value())
        assertTrue(!file.exists())
        assertEquals(false, v4.l0_2().onReportSent(Tasks.forException(Exception())).value())
        // await on a task that has already failed is expected to return true within the 5000 ms
        // limit.
        assertTrue(v4.n0_2.await(Tasks.forException<Any>(Exception()), 5000))
        val factory = com.applovin.exoplayer2.e.l_2()
        // The factory handed in must be the one the built media source finally uses.
        assertSame(factory, com.applovin.exoplayer2.h.u_2.a_2(q_2(factory, 0)).createMediaSource().extractor.extractorsFactory)
        assertEquals(listOf("m"), names(q_2(t, 0)))
        var initialised = false
        // initialised is checked right after this call with no idling, so the listener must be
        // called before initialize returns.
        sg.bigo.ads.BigoAdSdk.initialize(app, null, q_2(ads.SdkInitListener { initialised = true }, 0))
        assertTrue(initialised)
        val tracker = com.inmobi.media.ei()
        tracker.listener = q_2(tracker, 0)
        // a and b are reported first and then a again in the second list; only b is expected to
        // stay visible.
        tracker.report(listOf("a", "b"), emptyList<Any>())
        tracker.report(emptyList<Any>(), listOf("a"))
        assertEquals(listOf("b"), tracker.visible)
    }

    @Test
    fun t2ReadsEventsAndMetricsPlaysShowsDetailAndFindsMethods() {
        val store = store()
        // Built like event(), but with the builder's b set to 5; the code read back must be 5 for
        // it and null for the plain event.
        store.H(ctx(), (u2.m_2.a().f("coded").e(1).g(2).d(u2.l_2(r2.b_2("json"), "abcdef".toByteArray())) as u2.h_2.b_2).apply { b = 5 }.b())
        store.H(ctx(), event("plain", "x"))
        // Reads up to 10 events for the context straight from the database.
        val read = store.l(store.g(), ctx(), 10)
        assertEquals(listOf(5, null), read.map { it.a().code })
        assertEquals("abcdef", String(read[0].a().payload.bytes))
        store.e(3, x2.c_2.a_2.CACHE_FULL, "src")
        store.g().execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", arrayOf("src", 9, 2)) // an unknown reason
        val metrics = store.loadClientMetrics()
        assertEquals("src", metrics.logSources.single().logSource)
        // The known reason keeps its count of 3, and reason 9, outside the known values, is
        // expected as REASON_UNKNOWN with 2.
        assertEquals(listOf(x2.c_2.a_2.CACHE_FULL to 3L, x2.c_2.a_2.REASON_UNKNOWN to 2L),
            metrics.logSources.single().dropped.map { it.reason to it.count })
        // The window starts at now, the clock value the store was given.
        assertEquals(now, metrics.window.startMs)
        assertTrue(metrics.global.storage.currentCacheSizeBytes > 0 && metrics.appNamespace == "pkg")
        assertEquals(listOf("r", "N", "F"), names(t_2(t, null, null, 0), t_2(t, null, null, 1), t_2(t, null, null, 2)))
        assertEquals(listOf(adUnit, listAdapter, sdk), debuggerScreen(MaxDebuggerAdUnitDetailActivity::class.java, t_2(adUnit, listAdapter, sdk, 0)))
        assertEquals("trim", (Memoize().memoize(t_2(null, String::class.java, "trim", 0)) as java.lang.reflect.Method).name)
    }

    @Test
    fun v2DropsRetriedEventsStoresTokensPlaysShowsKeywordsSelectsAndLooksUp() {
        val store = store()
        store.H(ctx(), event("t", "x"))
        // Each run adds 8 to every event's attempt count and then counts, per transport, the
        // events at 16 or more; two runs reach exactly 16, giving one drop for t.
        val failure = v_2(store, "UPDATE events SET num_attempts = num_attempts + 8",
            "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", 0)
        repeat(2) { store.inTransaction(failure) }
        assertEquals(mapOf("t:MAX_RETRIES_REACHED" to 1L), dropped(store))
        // After those drops, no event is expected to be pending for the context.
        assertEquals(false, store.I(ctx()))
        val messaging = com.google.firebase.messaging.FirebaseMessaging(i4.e_2("[DEFAULT]", app))
        com.google.firebase.messaging.FirebaseMessaging.m = null
        // The token passes through as the result, must be saved under |T|* in the appid
        // preferences, and is expected in one NEW_TOKEN broadcast.
        assertEquals("tok", Tasks.forResult("tok").onSuccess(v_2(messaging, "*", null, 0)).value())
        assertTrue(app.getSharedPreferences("com.google.android.gms.appid", 0).getString("|T|*", "")!!.contains("tok"))
        assertEquals("tok", shadowOf(app).broadcastIntents.single { it.action == "com.google.firebase.messaging.NEW_TOKEN" }.getStringExtra("token"))
        // With tok already given as the third argument, no second NEW_TOKEN broadcast is expected.
        Tasks.forResult("tok").onSuccess(v_2(messaging, "*", com.google.firebase.messaging.a_2.a_3("tok"), 0)).value()
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == "com.google.firebase.messaging.NEW_TOKEN" })
        assertEquals(listOf("l", "L"), names(v_2(t, null, null, 0), v_2(t, null, null, 1)))
        assertEquals(listOf(adUnit, listAdapter, sdk),
            debuggerScreen(com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity::class.java, v_2(adUnit, listAdapter, sdk, 0)))
        val screen = com.applovin.impl.mediation.debugger.ui.a.d_2()
        val item = Item()
        // The clicked item is in the list handed in, so the click must select it on the screen.
        listAdapter.listener = v_2(screen, listOf(item), sdk, 0)
        listAdapter.click(item)
        assertSame(item, screen.selected)
        val methods = String::class.java.methods
        // With an empty argument list, the chosen method must take no parameters.
        assertEquals(0, (Memoize().memoize(v_2(null, methods, arrayListOf<Any>(), 6)) as java.lang.reflect.Method).parameterCount)
        // A name that matches a field, not a method, must come back as a Field.
        assertEquals("CASE_INSENSITIVE_ORDER", (Memoize().memoize(v_2(null, String::class.java, "CASE_INSENSITIVE_ORDER", 0)) as java.lang.reflect.Field).name)
    }

    @Test
    fun w2FindsPendingEventsCountsInvalidPayloadsPlaysShowsWaterfallsAndCompletesBigoInit() {
        val store = store()
        assertEquals(false, store.I(ctx()))
        store.H(ctx(), event("t", "x"))
        // The lambda fills the dropped map with 2 for t before refusing; that count must land in
        // log_event_dropped under INVALID_PAYLOD, spelled as the enum spells it.
        assertTrue(a3.i_2(store).upload(ctx()) { _, dropped -> dropped["t"] = 2; false }) // refused: still waiting
        assertEquals(mapOf("t:INVALID_PAYLOD" to 2L), dropped(store))
        val values = listOf("decoder", Exception(), ak(), com.applovin.exoplayer2.m.o_2())
        // Index i is paired with values[i], each expected to reach its own entry.
        assertEquals(listOf("E", "K", "g0", "v"), names(*Array(4) { w_2(t, values[it], it) }))
        assertEquals(listOf(adUnit, sdk),
            debuggerScreen(com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity::class.java, w_2(adUnit, sdk, 0)))
        val ready = java.util.concurrent.atomic.AtomicBoolean(true)
        var next = 0
        // ready starts true; initialize is expected to clear it and run the Runnable exactly once.
        com.applovin.mediation.adapters.BigoAdsMediationAdapter().initialize(w_2(ready, Runnable { next++ }, 0))
        assertTrue(!ready.get() && next == 1) // the Bigo SDK is not up
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun multiCallbackServesEachHostItIsHandedTo() {
        val view = android.view.View(app)
        val received = mutableListOf<String>()
        // The view accepts image content and records the first item's URI; returning null tells
        // androidx that all of it was consumed.
        androidx.core.view.ViewCompat.setOnReceiveContentListener(view, arrayOf("image/*")) { _, payload ->
            received += payload.clip.getItemAt(0).uri.toString(); null }
        val editor = android.view.inputmethod.EditorInfo().also { androidx.core.view.inputmethod.EditorInfoCompat.setContentMimeTypes(it, arrayOf("image/*")) }
        val input = androidx.core.view.inputmethod.InputConnectionCompat.createWrapper(
            android.view.inputmethod.BaseInputConnection(view, false), editor, MultiCallback(view, 0))
        val content = androidx.core.view.inputmethod.InputContentInfoCompat(
            android.net.Uri.parse("content://img/1"), android.content.ClipDescription("img", arrayOf("image/png")), null)
        // Committing through the wrapped connection must end in the view's listener, which records
        // the URI.
        assertTrue(androidx.core.view.inputmethod.InputConnectionCompat.commitContent(input, editor, content, 0, null))
        assertEquals(listOf("content://img/1"), received)

        val proxy = analytics.AnalyticsProxy().apply { handlers += object : handlers.EventHandler {} }
        val origins = mutableListOf<String>()
        // The link answers only the crash origin with a handle; it is expected to be asked for clx
        // and then crash.
        val link = connector.AnalyticsLink { origin, _ -> origins += origin; if (origin == "crash") object : connector.AnalyticsLink.Handle {} else null }
        p4.v_2().apply { whenAvailable(MultiCallback(proxy, 0)); set(provider(link)) }
        assertEquals(listOf("clx", "crash"), origins)
        // The receiver must share the proxy's handler list.
        assertEquals(proxy.handlers, proxy.receiver.handlers)

        val wakeful = Intent("wakeful")
        // With index 8, the completed task must mark this intent as completed.
        Tasks.forResult<Any>(1).addOnCompleteListener(MultiCallback(wakeful, 8) as OnCompleteListener<Any>).value()
        assertTrue(wakeful in messaging.IntentCompleter.completed)
        // A one-hour job is still pending when the task completes, so it can only end up
        // cancelled.
        val timeout = java.util.concurrent.Executors.newSingleThreadScheduledExecutor().schedule({}, 1, java.util.concurrent.TimeUnit.HOURS)
        Tasks.forResult<Any>(1).addOnCompleteListener(MultiCallback(timeout, 0) as OnCompleteListener<Any>).value()
        assertTrue(timeout.isCancelled)

        val race = com.google.android.gms.tasks.TaskCompletionSource<Any>()
        // Two continuations try to set one source: the first one to run wins, and the second value
        // is ignored.
        Tasks.forResult("first").via(MultiCallback(race, 0)).value()
        Tasks.forResult("second").via(MultiCallback(race, 0)).value()
        assertEquals("first", race.task.result)

        val client = config.RemoteConfigClient().apply { fetched = configdata.ConfigSnapshot(mapOf("k" to "v")) }
        // A fresh snapshot activates and returns true; a second activation has nothing new and
        // returns false.
        assertEquals(true, Tasks.forResult(null).onSuccess(MultiCallback(client, 10)).value())
        assertSame(client.fetched, client.activated)
        assertEquals(false, Tasks.forResult(null).onSuccess(MultiCallback(client, 10)).value()) // nothing new
        // openConnection only builds the object without connecting, so a request property can
        // still be set and read back.
        val connection = java.net.URL("http://127.0.0.1/").openConnection() as java.net.HttpURLConnection
        Tasks.forResult(installations.AuthToken { "fis-token" }).onSuccess(MultiCallback(connection, 0)).value()
        assertEquals("fis-token", connection.getRequestProperty("X-Goog-Firebase-Installations-Auth"))

        val bridge = com.unity3d.services.core.webview.bridge.WebViewBridgeInterface()
        val replies = mutableListOf<String>()
        val reply = object : androidx.webkit.JavaScriptReplyProxy() { override fun postMessage(message: String) { replies += message } }
        // The bridge must record the call message and reply exactly once through the proxy.
        MultiCallback(bridge, 0).onPostMessage(android.webkit.WebView(app), androidx.webkit.WebMessageCompat("call"), android.net.Uri.parse("https://page.test"), true, reply)
        assertEquals(listOf("call") to listOf("received 1"), bridge.invocations to replies)

        // The work's result must come back from runCriticalSection unchanged.
        assertEquals("ran", store().runCriticalSection(MultiCallback(tasks.SyncWork { "ran" }, 0)))
        val frames = com.applovin.exoplayer2.m.m_2()
        com.applovin.exoplayer2.m.m_2.register(app, MultiCallback(frames, 0))
        // Registering must have measured a positive vsync duration.
        assertTrue(frames.vsyncDurationNs > 0)
        val decoder = com.applovin.exoplayer2.i.d_2()
        com.applovin.exoplayer2.i.k_2(MultiCallback(decoder, 0)).also { it.release(); assertSame(it, decoder.availableOutputBuffers.single()) }

        val activity = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        // A null result is expected to start OService from the activity.
        MultiCallback(activity, 0).onActivityResult(null)
        assertEquals(com.lmkj.oad.sdk.service.OService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
