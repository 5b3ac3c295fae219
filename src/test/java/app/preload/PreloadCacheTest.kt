/*
 * Drives the SDK's offer and asset cache through the core JS while reading the native cache and
 * its JSON journals under filesDir. start runs each test against a StandInAdServer whose first
 * init answer carries the given offers and every later one is empty. Because of that, a restart
 * does not bring the offers back, and restored state must come from the journals. Journals are
 * written off the test thread, so tests poll writtenJournal with runMainUntil before reading one
 * directly. AssetServer serves the media and counts fetches, and playableWhenCached makes the
 * cached files read as video.
 */
package app.preload

import android.app.Application
import android.os.Looper
import android.util.Base64
import app.core.StandInAdServer
import app.core.StateHolder
import app.core.pointSdkAt
import app.core.runMainUntil
import app.core.startSdk
import app.core.stopSdk
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.AssetKeys
import app.logging.ImageCacheManager
import app.logging.getCacheFile

/**
 * The SDK's VAST offer and asset cache as the started core JS drives it through HYPRCacheListener:
 * offers committed, media cached, journals restored after a restart, downloads
 * cancelled, offers removed, assets marked bad, the cache cleared, web views and images preloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreloadCacheTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val controller get() = StateHolder.defaultState.controller!!
    private val cache get() = controller.applicationModule.adCache as CacheController
    /**
     * Evaluates in the running core, so the result follows the controller of the current start.
     */
    private fun js(script: String) = controller.jsEngine.evaluate(script)
    /**
     * Throws while the journal file is missing or only partly written.
     */
    private fun journal(name: String) = JSONObject(File(app.filesDir, "adkit_cache_journal_internal_$name").readText())
    /** The journal as it stands, or null while the SDK's IO thread has not (fully) written it. */
    private fun writtenJournal(name: String) = runCatching { journal(name) }.getOrNull()
    /**
     * NO_WRAP keeps the encoded string on one line, so it can be compared as-is with the string
     * stored in the journal.
     */
    private val vast = Base64.encodeToString("""{"media_url":"m","duration_ms":15000}""".toByteArray(), Base64.NO_WRAP)

    /**
     * Every offer points its media at the same /video.mp4, so two offers share one cached asset
     * with two subscribers.
     */
    private fun offers(assets: AssetServer, vararg ids: String) = JSONObject().put("vast_offers", JSONArray(ids.map {
        JSONObject().put("id", it).put("vast_tag_url", assets.url("/tag/$it")).put("media_url", assets.url("/video.mp4")).put("vast", vast)
    }))

    /** Starts the SDK against a stand-in ad server whose first init answer is [first], then {}. */
    private fun start(first: JSONObject, test: (StandInAdServer) -> Unit) {
        var answer = first
        // Each init request gets the current answer and leaves an empty object behind, so only the
        // first one carries the offers.
        StandInAdServer { answer.also { answer = JSONObject() } }.use { server ->
            app.pointSdkAt(server)
            assertTrue(startSdk(app))
            test(server)
        }
    }

    /**
     * Null when the cache has no file for the URL.
     */
    private fun cachedPath(url: String) = runBlocking { retrieveAssetFilePath(url, cache, app) }

    @After
    fun stop() = stopSdk()

    @Test
    fun offersAreCommittedCachedAndRestoredAfterARestart() = AssetServer().use { assets ->
        val video = assets.url("/video.mp4")
        assets.files["/video.mp4"] = "video bytes".toByteArray()
        playableWhenCached(video)
        start(offers(assets, "ad1")) { server ->
            runMainUntil { cache.findAssetByAdId("ad1")?.assetComplete == true }
            runMainUntil { js("HYPRPreloadController.committed.ad1 && HYPRPreloadController.committed.ad1.mediaAssetURL") == video }
            assertEquals(assets.url("/tag/ad1"), js("HYPRPreloadController.preloaded.ad1 && HYPRPreloadController.preloaded.ad1.url"))
            assertEquals("video bytes", File(cachedPath(video)!!).readText())
            // The journal is written asynchronously, so the test waits until the vast journal
            // holds ad1.
            runMainUntil { writtenJournal("vast")?.has("ad1") == true }
            assertEquals(vast, JSONObject(journal("vast").getString("ad1")).getString("vastJSONString"))

            stopSdk()
            // With the SDK stopped, writes an entry named stray into the same DiskLruCache
            // directory (1L shl 20 is 1048576 bytes); after the restart its file is expected to be
            // gone while the journaled media stays.
            DiskLruCache.open(File(app.filesDir, "hyprmx_cache"), 1, 1, 1L shl 20).apply { edit("stray").apply { set(0, "x") }.commit(); close() }
            assertTrue(startSdk(app))

            // The server now answers {}, so these values can only come from the restored journals.
            assertEquals(vast, cache.getAd("ad1").vastJsonData)
            assertEquals(assets.url("/tag/ad1"), cache.getAd("ad1").url)
            assertTrue(cache.findAssetByAdId("ad1")!!.assetComplete)
            assertEquals("video bytes", File(cachedPath(video)!!).readText())
            assertFalse(File(app.filesDir, "hyprmx_cache/stray.0").exists())
            // The latest init request reports ad1 as preloaded.
            assertTrue(JSONObject(server.bodiesOf("/init").last()).getJSONObject("preloaded").has("ad1"))
        }
    }

    @Test
    fun cancellingAnAdsDownloadCancelsIt() = AssetServer().use { assets ->
        val slow = assets.url("/slow.mp4")
        val fast = assets.url("/fast.mp4")
        listOf("/slow.mp4", "/fast.mp4").forEach { assets.files[it] = it.toByteArray() }
        listOf(slow, fast).forEach { playableWhenCached(it) }
        // The slow file is held behind a latch, so its download is still open when the same ad
        // asks for the fast one.
        val gate = CountDownLatch(1).also { assets.gates["/slow.mp4"] = it }
        start(JSONObject()) {
            js("HYPRCacheListener.cacheVastAssetForOffer('ad3', '$slow', false);")
            runMainUntil { assets.count("/slow.mp4") == 1 }
            js("HYPRCacheListener.cacheVastAssetForOffer('ad3', '$fast', true);")
            shadowOf(Looper.getMainLooper()).idle()
            // Releasing the latch lets the slow response finish, yet the slow asset is expected to
            // stay incomplete.
            gate.countDown()
            runMainUntil { cache.getAssetFromCache(AssetKeys.keyFor(fast))?.assetComplete == true }

            assertFalse(cache.getAssetFromCache(AssetKeys.keyFor(slow))!!.assetComplete)
            runMainUntil { writtenJournal("asset")?.optJSONObject(AssetKeys.keyFor(fast))?.optBoolean("CacheComplete") == true }
        }
    }

    @Test
    fun offersAreRemovedAssetsMarkedBadAndTheCacheCleared() = AssetServer().use { assets ->
        val video = assets.url("/video.mp4")
        val key = AssetKeys.keyFor(video)
        assets.files["/video.mp4"] = "video bytes".toByteArray()
        playableWhenCached(video)
        start(offers(assets, "ad1", "ad2")) {
            // Both offers subscribe to the one shared asset.
            runMainUntil { cache.findAssetByAdId("ad1")?.assetComplete == true && cache.getAssetFromCache(key)?.subscribers?.size == 2 }

            js("HYPRCacheListener.removeVastOffer('ad1');")
            runMainUntil { writtenJournal("vast")?.has("ad1") == false }
            assertEquals(setOf("ad2"), cache.getAssetFromCache(key)!!.subscribers.toSet())
            // Removing one subscriber keeps the file on disk.
            assertNotNull(cachedPath(video))

            // What the VAST player does after a playback error.
            runBlocking { cache.setAssetIncomplete(video); cache.removeAssetFromDisk(video) }
            // Read without polling, so the journal write has finished by the time the suspend
            // calls return.
            assertFalse(journal("asset").getJSONObject(key).getBoolean("CacheComplete"))
            assertNull(cachedPath(video))

            js("HYPRCacheListener.removeVastOffer('ad2');")
            // Removing the last subscriber drops the asset from the journal.
            runMainUntil { writtenJournal("asset")?.has(key) == false }
            assertNull(cache.findAssetByAdId("ad2"))

            // Preloading the init response's offers again caches ad2 anew.
            js("HYPRPreloadController.preload(HYPRInitResponse.vast_offers);")
            runMainUntil { cache.findAssetByAdId("ad2")?.assetComplete == true }
            // resetVastCache returns true and empties the memory cache, the disk and the vast
            // journal file.
            assertEquals(true, js("HYPRCacheListener.resetVastCache()"))
            assertNull(cache.findAssetByAdId("ad2"))
            assertNull(cachedPath(video))
            assertFalse(File(app.filesDir, "adkit_cache_journal_internal_vast").exists())
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    fun webViewsAndImagesArePreloaded() = AssetServer().use { assets ->
        start(JSONObject()) {
            val preload = controller.applicationModule.preloadController as PreloadController
            js("HYPRCacheListener.preloadScreenWebViews();")
            assertEquals("400x700", js("HYPRPreloadController.webViews[0]"))

            js("HYPRCacheListener.storeInstance('vm-1');")
            var container: Any? = null
            // One preloaded web view is available for vm-1; taking it consumes it, and the core is
            // told that vm-1 was cleared.
            runMainUntil { preload.getPreloadedWebView("vm-1").also { container = it } != null }
            assertNull(preload.getPreloadedWebView("vm-1"))
            assertEquals("vm-1", js("HYPRPreloadController.cleared[0]"))

            assets.files["/portrait.png"] = png()
            val images = controller.applicationModule.imageCacheManager as ImageCacheManager
            js("HYPRCacheListener.preloadPortraitImage('${assets.url("/portrait.png")}', 10, 10, false);")
            // The test waits until the image cache's file for the URL exists.
            runMainUntil { getCacheFile(images, assets.url("/portrait.png")).exists() }
            assertNotNull(container)
        }
    }
}
