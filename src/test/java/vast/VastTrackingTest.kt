/*
 * Checks that a VAST ad's tracking requests each event's URLs and no others. Empty files are
 * served at seven paths, and an ad is parsed from JSON that names them as impression, error,
 * tracking and viewability URLs. A VastTracking is then driven through every callback, and the
 * test compares the paths the asset server received against the expected order.
 */
package vast

import android.app.Application
import app.preload.AssetServer
import app.vast.VastAd
import kotlinx.coroutines.runBlocking
import network.HttpNetworkController
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** VAST tracking pixels: each playback event fires its own URLs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastTrackingTest {
    @Test
    fun eachPlaybackEventFiresItsOwnUrls() = AssetServer().use { assets ->
        listOf("/imp", "/err", "/q1", "/p2", "/view", "/close", "/closeLinear").forEach { assets.files[it] = ByteArray(0) }
        val ad = VastAd.fromJson(JSONObject("""{"impressions":["${assets.url("/imp")}"],"errors":["${assets.url("/err")}"],
            "tracking":[{"event":"firstQuartile","url":"${assets.url("/q1")}"},{"event":"progress","url":"${assets.url("/p2")}","offset_ms":2500},
            {"event":"close","url":"${assets.url("/close")}"},{"event":"closeLinear","url":"${assets.url("/closeLinear")}"}],
            "viewability":[{"event":"Viewable","url":"${assets.url("/view")}"}]}"""))
        val tracking = VastTracking(ad, HttpNetworkController(RuntimeEnvironment.getApplication()))
        runBlocking {
            tracking.onImpression()
            tracking.onError()
            tracking.onFirstQuartile()
            // Only one /p2 is expected, so exactly one of these two progress calls requests the
            // 2500 ms progress URL.
            tracking.onProgress(1)
            tracking.onProgress(2)
            tracking.onViewable()
            tracking.onNonViewable()
            // The ad lists no non-viewable event, so onNonViewable adds nothing, and this single
            // call accounts for both /close and /closeLinear.
            tracking.onClose()
        }
        assertEquals(listOf("/imp", "/err", "/q1", "/p2", "/view", "/close", "/closeLinear"), assets.requests)
    }
}
