/*
 * Robolectric tests of the SDK's lifecycle: its start and the init request it sends, the
 * placements built from the answer, a failed start and its cool-off, replacing a running
 * controller, clearing the cache on start and the logging flag. Each test opens its own
 * StandInAdServer, points the SDK at it and starts through startSdk, which blocks until the init
 * listener answers. The state these tests inspect lives in the static StateHolder, the SDK's
 * internal preferences and the logging flag, so it survives from one start to the next. The After
 * hook's stopSdk clears it between tests.
 */
package app.core

import android.app.Application
import android.util.Log
import app.logging.HyprMXLog
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import java.io.File
import java.time.Duration
import kotlinx.coroutines.isActive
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
import org.robolectric.shadows.ShadowLog
import placement.PlacementImpl

/** The SDK's start, its placements, its shutdown and its logging flag. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkStartTest {
    /**
     * A getter, so every use refers to the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Two placements, but only "Rewarded" has an entry under "offers", so "Interstitial" has no ad
     * available.
     */
    private val placementsAnswer = """{"placements":[{"id":1,"name":"Rewarded","type":"rewarded"},
        {"id":2,"name":"Interstitial","type":"interstitial"}],"offers":{"Rewarded":2}}"""

    @After
    fun stop() = stopSdk()

    @Test
    fun startReportsPlacementsAndTheirAvailability() {
        // Written on the server's thread while it answers /init, so it records the state seen
        // during the init request.
        var stateDuringInit = 0
        StandInAdServer { stateDuringInit = HyprMX.INSTANCE.getInitializationState(); JSONObject(placementsAnswer) }.use { server ->
            app.pointSdkAt(server)
            assertEquals(1, HyprMX.INSTANCE.getInitializationState())

            assertTrue(startSdk(app, "distributor-7", "user-9"))

            assertEquals(2, stateDuringInit)
            assertEquals(4, HyprMX.INSTANCE.getInitializationState())
            // single() also proves that exactly one init request was sent.
            val request = JSONObject(server.bodiesOf("/init").single())
            assertEquals("distributor-7", request.getString("distributor_id"))
            assertEquals("user-9", request.getString("uid"))
            assertEquals(app.packageName, request.getString("bundle_id"))
            // The request's msdkv field is compared with this fixed value.
            assertEquals(403, request.getInt("msdkv"))
            // No advertising-id service under test: the GAID is reported as unavailable.
            assertTrue(request.isNull("gaid"))
            // The start stores both ids and the cache version, and a later start compares them in
            // cacheIsClearedWhenTheIdsOrTheCacheVersionChange.
            assertEquals("distributor-7", app.sdkPreferences().getString("distributor_id", null))
            assertEquals("user-9", app.sdkPreferences().getString("user_id", null))
            assertEquals(3, app.sdkPreferences().getInt("vast_cache_version", 0))

            val controller = StateHolder.defaultState.controller!!
            // Placements keep the order of the answer's array.
            assertEquals(listOf("Rewarded", "Interstitial"), controller.adRepository.placements.map { it.name })
            assertTrue(controller.isPlacementAvailable("Rewarded"))
            assertFalse(controller.getPlacement("Interstitial")!!.isAdAvailable())
            assertNull(controller.getPlacement("Unknown"))

            val placement = controller.getPlacement("Rewarded") as PlacementImpl
            // Replaces the core's fullscreen show function with one that only records the
            // placement name in a global, so showAd can be checked without an offer screen.
            controller.jsEngine.evaluate("HYPRPresentationController.showFullscreenAd = function (name) { HYPRShown = name; };")
            placement.showAd()
            // Polls for the global's type, because showAd reaches the JS asynchronously.
            runMainUntil { controller.jsEngine.evaluate("typeof HYPRShown") == "string" }
            assertEquals("Rewarded", controller.jsEngine.evaluate("HYPRShown"))

            // Closing the placement consumes its ad, so it reports none afterwards.
            controller.closePlacement("Rewarded")
            assertFalse(placement.isAdAvailable())
        }
    }

    @Test
    fun failedStartCoolsOffBeforeANewStart() {
        var failing: HyprMXController? = null
        var answer = """{"error":"unknown distributor"}"""
        StandInAdServer { failing = StateHolder.defaultState.controller; JSONObject(answer) }.use { server ->
            app.pointSdkAt(server)

            // The error answer makes the start fail.
            assertFalse(startSdk(app))

            // The failed controller's initStatus is compared with a fixed value.
            assertEquals(3, failing!!.initStatus)
            assertNull(StateHolder.defaultState.controller)
            assertTrue(StateHolder.defaultState.inCooloff)
            answer = placementsAnswer
            // Inside the cool-off a start is refused without asking the server.
            assertFalse(startSdk(app))
            assertEquals(1, server.requests.size)

            // Advancing the main looper's clock by 15 s is enough to end the cool-off, after which
            // the same start succeeds.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            assertFalse(StateHolder.defaultState.inCooloff)
            assertTrue(startSdk(app))
        }
    }

    @Test
    fun newStartShutsThePreviousControllerDown() {
        StandInAdServer { JSONObject(placementsAnswer) }.use { server ->
            app.pointSdkAt(server)
            startSdk(app)
            // The first controller is kept so its parts can be checked after it has been replaced.
            val first = StateHolder.defaultState.controller!!
            val receiver = first.powerSaveModeListener as DefaultPowerSaveModeListener
            // While the controller runs, its power-save listener is registered as a broadcast
            // receiver.
            assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === receiver })

            assertTrue(startSdk(app))

            assertTrue(StateHolder.defaultState.controller !== first)
            assertNull(first.jsEngine.quackContext)
            assertFalse(first.coroutineScope.isActive)
            assertFalse(receiver.enabled)
            assertFalse(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === receiver })
        }
    }

    @Test
    fun cacheIsClearedWhenTheIdsOrTheCacheVersionChange() {
        // The journal file stands for the cache; it survives a start only if that start did not
        // clear the cache.
        val journal = File(app.filesDir, "adkit_cache_journal_internal_vast")
        StandInAdServer { JSONObject(placementsAnswer) }.use { server ->
            app.pointSdkAt(server)
            // Writes a journal and a stored cache version, starts with the given distributor id,
            // and reports whether the journal survived.
            fun cacheKeptByStart(distributorId: String, cacheVersion: Int): Boolean {
                journal.writeText("{}")
                app.sdkPreferences().edit().putInt("vast_cache_version", cacheVersion).commit()
                assertTrue(startSdk(app, distributorId))
                return journal.exists()
            }

            // In a fresh test no distributor id is stored yet, so the first start clears the
            // cache. Repeating with the same id and version keeps it. A new distributor id clears
            // it. Version 2, which differs from the 3 that a start stores, clears it too.
            assertFalse(cacheKeptByStart("distributor-1", 3))
            assertTrue(cacheKeptByStart("distributor-1", 3))
            assertFalse(cacheKeptByStart("distributor-2", 3))
            assertFalse(cacheKeptByStart("distributor-2", 2))
        }
    }

    @Test
    fun logsFlagIsSetByTheCoreAndRestoredAtTheNextStart() {
        // Only the start with uid "first" gets enable_all_logs in its answer, so the second start
        // must take the flag from elsewhere.
        StandInAdServer { request -> JSONObject(placementsAnswer).apply { if (request.getString("uid") == "first") put("enable_all_logs", true) } }.use { server ->
            app.pointSdkAt(server)
            startSdk(app, userId = "first")
            // The flag is written to the SDK's preferences asynchronously after the answer, so the
            // test waits for the stored value.
            runMainUntil { app.sdkPreferences().getBoolean("ALL_LOGGING_ENABLED_PREF", false) }
            assertTrue(HyprMXLog.allLoggingEnabled)

            HyprMXLog.allLoggingEnabled = false
            HyprMXLog.logDebug("hidden debug line")
            HyprMXLog.logError("shown error line")
            // The logger appends a suffix starting with " ---- @" to each message, so it is cut
            // off before comparing.
            val printed = ShadowLog.getLogs().map { it.type to it.msg.substringBefore(" ---- @") }
            assertFalse(Log.DEBUG to "hidden debug line" in printed)
            assertTrue(Log.ERROR to "shown error line" in printed)

            // This answer has no enable_all_logs, yet the flag comes back on. It is restored from
            // the stored preference when the SDK starts.
            startSdk(app, userId = "second")
            assertTrue(HyprMXLog.allLoggingEnabled)
        }
    }
}
