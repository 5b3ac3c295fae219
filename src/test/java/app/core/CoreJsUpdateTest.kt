/*
 * Tests how the core JS is chosen at SDK start. An init request carries core_version, and the
 * server may answer with an update URL. The update is downloaded, loaded into a new controller and
 * only then stored under filesDir. The server may instead answer with rollback, which deletes the
 * stored core and restarts from the bundled one. A stored core is dropped when the saved
 * sdk_build_version differs from the running build. A stored core that fails to load stops the
 * start before any request is sent.
 */
package app.core

import android.app.Application
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Core-JS upgrade from a URL the core gives, rollback to the bundled core, purge on an SDK update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreJsUpdateTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Where an upgraded core is kept. When present and saved for this build, it is loaded at start
     * instead of the bundled asset.
     */
    private val storedCore get() = File(app.filesDir, "hyprMX_js/hyprMX_sdk_core.js")
    private val placements = """{"placements":[{"id":1,"name":"Rewarded","type":"rewarded"}]}"""

    /** The bundled stand-in core, marked as version [version] (it sends that as core_version). */
    private fun core(version: Int) = app.assets.open("sdk_core.min.js").bufferedReader().readText()
        .replace("var HYPRCoreVersion = 1;", "var HYPRCoreVersion = $version;")

    private fun storeCore(version: Int, sdkBuild: Int) {
        storedCore.parentFile!!.mkdirs()
        // core(version) only changes the version if the bundled text holds the exact declaration
        // it replaces; otherwise the file still declares version 1.
        storedCore.writeText(core(version))
        // The saved build decides whether the stored core is kept: 403 matches the running build,
        // and 402 does not.
        app.sdkPreferences().edit().putInt("sdk_build_version", sdkBuild).commit()
    }

    /**
     * Reads the version straight from the running JS engine.
     */
    private fun versionOf(controller: HyprMXController) = (controller.jsEngine.evaluate("HYPRCoreVersion") as Number).toInt()

    @After
    fun stop() = stopSdk()

    @Test
    fun upgradeIsLoadedByANewControllerAndStoredOnlyThen() {
        // Version 1 gets an update pointing at the server's own /core-2.js with a 60 second
        // timeout, and the upgraded core, sending 2, gets the placements.
        StandInAdServer { request ->
            if (request.getInt("core_version") == 1) JSONObject().put("update", JSONObject().put("url", app.sdkPreferences().getString("ad_server_url", null) + "/core-2.js").put("timeout", 60))
            else JSONObject(placements)
        }.use { server ->
            server.files["/core-2.js"] = core(2)
            app.pointSdkAt(server)

            assertTrue(startSdk(app))

            val controller = StateHolder.defaultState.controller!!
            assertEquals(2, versionOf(controller))
            assertEquals(4, controller.initStatus)
            assertEquals(core(2), storedCore.readText())
            val placement = controller.adRepository.placements.single()
            // The placement is bound to the new controller, not to the one that started the
            // download.
            assertTrue(placement.controller === controller)
            // The requests are init, then the download, then init again from the new core.
            assertEquals(listOf("/init", "/core-2.js", "/init"), server.requests.map { it.first })
        }
    }

    @Test
    fun failedUpgradeKeepsTheRunningCore() {
        // Every answer names a file the server does not have, so the download fails while the
        // placements still arrive.
        StandInAdServer { JSONObject(placements).put("update", JSONObject().put("url", app.sdkPreferences().getString("ad_server_url", null) + "/missing.js").put("timeout", 60)) }.use { server ->
            app.pointSdkAt(server)

            assertTrue(startSdk(app))

            val controller = StateHolder.defaultState.controller!!
            assertEquals(1, versionOf(controller))
            assertFalse(storedCore.exists())
            assertEquals("Rewarded", controller.adRepository.placements.single().name)
            // The failure is recorded in the JS error list.
            assertTrue((controller.jsEngine.evaluate("HYPRErrorController.errors.join()") as String).contains("Could not go to the new version"))
        }
    }

    @Test
    fun rollbackDeletesTheStoredCoreAndStartsFromTheBundledOne() {
        storeCore(2, 403)
        // The stored version 2 is told to roll back, and the bundled version 1 then gets the
        // placements.
        StandInAdServer { request -> if (request.getInt("core_version") == 2) JSONObject().put("rollback", true) else JSONObject(placements) }.use { server ->
            app.pointSdkAt(server)

            assertTrue(startSdk(app))

            assertEquals(1, versionOf(StateHolder.defaultState.controller!!))
            assertFalse(storedCore.exists())
            // There are two init requests, one from each core.
            assertEquals(2, server.bodiesOf("/init").size)
        }
    }

    @Test
    fun rollbackWithoutAStoredCoreFails() {
        StandInAdServer { JSONObject().put("rollback", true) }.use { server ->
            app.pointSdkAt(server)

            // With nothing to roll back to, the start fails.
            assertFalse(startSdk(app))
        }
    }

    @Test
    fun storedCoreThatDoesNotLoadFailsTheStart() {
        storeCore(2, 403)
        // Overwrites the stored core with a script that does not parse.
        storedCore.writeText("var HYPRCoreVersion = ;")
        StandInAdServer { JSONObject(placements) }.use { server ->
            app.pointSdkAt(server)

            assertFalse(startSdk(app))
            // The start fails before any request is sent.
            assertTrue(server.requests.isEmpty())
        }
    }

    @Test
    fun storedCoreIsDeletedWhenTheSdkBuildChanges() {
        // Build 402 differs from the running one, so the stored core is deleted and 403 is saved.
        storeCore(2, 402)
        StandInAdServer { JSONObject(placements) }.use { server ->
            app.pointSdkAt(server)

            assertTrue(startSdk(app))

            assertEquals(1, versionOf(StateHolder.defaultState.controller!!))
            assertFalse(storedCore.exists())
            assertEquals(403, app.sdkPreferences().getInt("sdk_build_version", 0))
        }
    }
}
