/*
 * Robolectric tests of a VAST video offer, from the SDK's start through playback under the shadow
 * VideoView. showVideo serves a video and its tracking URLs from an AssetServer, preloads an offer
 * whose VAST JSON is Base64-encoded, shows it and fires onPrepared. It returns once the impression
 * and start trackers have been hit. Each test then moves the player with playTo or fires a shadow
 * listener, and checks the tracking hits counted by the AssetServer, the screen's views and the
 * core's JS state.
 */
package app.dialog

import android.app.Application
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.VideoView
import presentation.SdkScreens
import app.core.HyprMXController
import app.core.StandInAdServer
import app.core.runMainUntil
import app.core.stopSdk
import app.preload.AssetServer
import app.preload.CacheController
import app.preload.playableWhenCached
import app.preload.retrieveAssetFilePath
import com.flashlight.bright.rl.ever.R
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import com.hyprmx.android.sdk.activity.CountdownView
import com.hyprmx.android.sdk.activity.SkipControlsView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import presentation.js
import presentation.startSdkAnswering
import presentation.viewOf
import webview.WebViewContainer

/** The VAST offer's controller: the cached video played under the shadow player, from the SDK's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Serves the video and every tracking URL, and counts the requests each path gets.
     */
    private val assets = AssetServer()
    private lateinit var server: StandInAdServer
    private lateinit var core: HyprMXController
    private lateinit var screen: ActivityController<HyprMXOfferViewerActivity>
    private lateinit var viewModelId: String
    private val video = assets.url("/video.mp4")
    private val activity get() = screen.get()
    /**
     * Looked up on each use, so it always finds the VideoView of the current screen.
     */
    private val player get() = viewOf<VideoView>(activity)!!
    /**
     * The ad cache is cast to reach findAssetByAdId.
     */
    private val cache get() = core.applicationModule.adCache as CacheController

    /** Preloads the VAST offer "v1" (8 s, skippable after 2 s), shows it and starts its player. */
    private fun showVideo() {
        assets.files["/video.mp4"] = "video bytes".toByteArray()
        // Every tracked path gets an empty file, so its hits can be counted by path.
        TRACKED.forEach { assets.files["/$it"] = ByteArray(0) }
        playableWhenCached(video)
        // Each event is paired with its own tracking URL, so a hit on that path shows the event
        // fired.
        val events = JSONArray(listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete").map {
            JSONObject().put("event", it).put("url", assets.url("/$it"))
        })
        // An 8000 ms video that can be skipped after 2000 ms; these numbers set the quartile and
        // skip timings the tests expect.
        val vast = JSONObject().put("media_url", video).put("duration_ms", 8000).put("skip_ms", 2000)
            .put("click_through", SHOP).put("click_tracking", JSONArray().put(assets.url("/click")))
            .put("impressions", JSONArray().put(assets.url("/impression"))).put("errors", JSONArray().put(assets.url("/error")))
            .put("tracking", events)
        // The VAST JSON is Base64-encoded with NO_WRAP, so the encoded string has no line breaks.
        val offer = JSONObject().put("id", "v1").put("vast_tag_url", assets.url("/tag")).put("media_url", video)
            .put("vast", Base64.encodeToString(vast.toString().toByteArray(), Base64.NO_WRAP))
        startSdkAnswering("""{"placements": [{"id": 2, "name": "Video", "type": "rewarded"}], "offers": {"Video": 1},
            "vast_offers": [$offer], "fullscreen": {"Video": {"offer": {"id": "v1", "type": "vast",
            "catalog_frame_url": "http://127.0.0.1:9/end", "thank_you_url": "$THANKS"}}}}""").let { server = it.first; core = it.second }
        // Showing is only started once the video is fully cached, so the player gets the cached
        // file.
        runMainUntil { cache.findAssetByAdId("v1")?.assetComplete == true }
        core.showAd("Video")
        runMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        viewModelId = SdkScreens.offerViewModel!!.bridgeChannel!!.getUrl()
        screen = Robolectric.buildActivity(HyprMXOfferViewerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        runMainUntil { shadowOf(player).videoURIString != null }
        // The shadow player has no real media, so the duration is set and onPrepared is fired by
        // hand.
        shadowOf(player).setDuration(8000)
        shadowOf(player).onPreparedListener.onPrepared(MediaPlayer())
        // Preparing starts playback, which fires the impression and start trackers once each.
        runMainUntil { assets.count("/impression") == 1 && assets.count("/start") == 1 }
    }

    private fun playTo(positionMs: Int, done: () -> Boolean) {
        player.seekTo(positionMs)
        // Steps of 100 ms move the looper's clock, so the progress checks run and see the new
        // position.
        runMainUntil(Duration.ofMillis(100), done)
    }

    @After
    fun tearDown() {
        stopSdk()
        server.close()
        assets.close()
    }

    @Test
    fun cachedVideoIsTrackedAndItsEndLoadsTheThankYouPage() {
        showVideo()
        // The player is given the path of the cached file.
        assertEquals(runBlocking { retrieveAssetFilePath(video, cache, app) }, shadowOf(player).videoURIString)
        // 4500 of 8000 ms passes the first quartile at 2000 ms and the midpoint at 4000 ms, but
        // not the third quartile at 6000 ms.
        playTo(4500) { assets.count("/midpoint") == 1 && assets.count("/firstQuartile") == 1 }
        assertEquals(0, assets.count("/thirdQuartile"))

        // Clicking the button opens the click-through URL and hits the click tracker.
        viewOf<Button>(activity)!!.performClick()
        runMainUntil { shadowOf(app).peekNextStartedActivity()?.dataString == SHOP && assets.count("/click") == 1 }

        // Completion at 8000 ms also passes 6000 ms, so the third quartile is counted once along
        // with complete.
        player.seekTo(8000)
        shadowOf(player).onCompletionListener.onCompletion(MediaPlayer())
        val web = viewOf<WebViewContainer>(activity)!!
        runMainUntil { shadowOf(web.webView).lastLoadedUrl == THANKS && assets.count("/complete") == 1 }
        // After the video ends, the web view shows the thank-you page and the player is hidden.
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, player.visibility)
        assertEquals(1, assets.count("/thirdQuartile"))

        // The thank-you page never finishes loading here: after 8 s the error is reported and the
        // network-error dialog's OK closes the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        // The web view is reset to about:blank and error type 14 is reported to the core.
        assertEquals("about:blank", shadowOf(web.webView).lastLoadedUrl)
        assertTrue((core.js("HYPRErrorController.errors.join('|')") as String).contains("ERROR_TYPE_14: Error loading the thank you page"))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.hyprmx_ad_display_error), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        runMainUntil { activity.isFinishing }
    }

    @Test
    fun skipIsOfferedAfterItsOffsetAndEndsTheAd() {
        showVideo()
        val skip = viewOf<SkipControlsView>(activity)!!
        // At 500 ms, 1.5 s remain before the 2 s offset, and this is shown as "Skip in 0:02".
        playTo(500) { skip.skipText.text == "Skip in 0:02" }
        // Past the offset, the control offers the skip, becomes clickable, and the countdown is
        // hidden.
        playTo(2500) { skip.skipText.text == "Skip ad" }
        assertTrue(skip.isClickable)
        assertEquals(View.GONE, viewOf<CountdownView>(activity)!!.visibility)
        skip.performClick()
        runMainUntil { activity.isFinishing }
        // The skip is recorded on this offer's view model in the core.
        assertEquals(true, core.js("ViewModelController.viewModels['$viewModelId'].skipped"))
    }

    @Test
    fun playbackErrorDropsTheCachedVideoAndClosesTheAd() {
        showVideo()
        // Returning true marks the error as handled.
        assertTrue(shadowOf(player).onErrorListener.onError(MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0))
        runMainUntil { activity.isFinishing && assets.count("/error") == 1 }
        runMainUntil { cache.findAssetByAdId("v1")?.assetComplete == false && runBlocking { retrieveAssetFilePath(video, cache, app) } == null }
        assertTrue((core.js("HYPRErrorController.errors.join('|')") as String).contains("ERROR_TYPE_4: There was an error trying to play the video for ad id: v1"))
    }

    private companion object {
        const val SHOP = "http://127.0.0.1:9/shop"
        const val THANKS = "http://127.0.0.1:9/thanks"
        /**
         * Every path showVideo serves empty so its tracking hits can be counted.
         */
        val TRACKED = listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "click", "impression", "error")
    }
}
