/*
 * A runnable walk-through of the SDK from its caller's side, printed to the console rather than
 * asserted. It starts a StandInAdServer whose init answer declares three placements, one of them a
 * rewarded offer and one a banner. It then starts the SDK and lists each placement's availability.
 * After that it shows the rewarded ad by building the offer screen the SDK asked for and closing
 * it, and finally loads a banner into a plain activity. Each step waits with runMainUntil on a
 * flag set by the SDK's listener callbacks, and the SDK is stopped before the server closes.
 */
package app.core

import android.app.Activity
import android.app.Application
import banner.AdSize
import banner.BannerAdListener
import banner.BannerView
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import placement.Placement
import placement.PlacementImpl
import placement.RewardListener

/**
 * The README's SDK example (not part of `mvn test`): does the SDK caller's part against a loopback
 * stand-in ad server. It initialises the SDK with a distributor id and a user id, waits for the
 * result and prints the placements and their availability, then shows the rewarded ad and places a
 * banner.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkExample {
    /** What the stand-in ad server answers the core JS's init request with. */
    private val initAnswer = """{
        "placements": [{"id": 1, "name": "Rewarded", "type": "rewarded"}, {"id": 2, "name": "Interstitial", "type": "interstitial"},
            {"id": 3, "name": "Banner", "type": "banner"}],
        "offers": {"Rewarded": 1},
        "banners": {"Banner": {}},
        "fullscreen": {"Rewarded": {"offer": {"id": "offer-1", "type": "web", "catalog_frame_url": "/offer",
            "reward": true, "reward_name": "coins", "reward_quantity": 10}}}
    }"""

    /**
     * Each stage blocks on a listener flag, so a callback that never fires ends the example with
     * runMainUntil's 20 s timeout.
     */
    @Test
    fun example() {
        val app = RuntimeEnvironment.getApplication()
        // Every /init request is printed and answered with the same initAnswer, whatever the
        // request contains.
        StandInAdServer { request -> println("Ad server: init request $request"); JSONObject(initAnswer) }.use { server ->
            // The stand-in core JS asks the ad server named by this setting.
            app.pointSdkAt(server)
            println("Initialising the SDK (distributor-1, user-1) against ${server.url}")
            // Blocks until the init listener reports success or failure.
            val complete = startSdk(app, "distributor-1", "user-1")
            println("Initialisation " + (if (complete) "complete" else "failed") + ": state " + HyprMX.INSTANCE.getInitializationState().asString())
            // A failed start leaves no controller, so the example stops there instead of failing
            // with a null.
            val controller = StateHolder.defaultState.controller ?: return
            // Only "Rewarded" has an entry under "offers", so it is the placement expected to
            // report an ad.
            for (placement in controller.adRepository.placements) {
                println("Placement ${placement.name} (${placement.type}): ad available = ${placement.isAdAvailable()}")
            }
            // show an ad
            val rewarded = controller.getPlacement("Rewarded") as PlacementImpl
            var closed = false
            // closed is the only state the later wait depends on; the other callbacks just print.
            rewarded.listener = object : RewardListener {
                override fun onAdStarted(placement: Placement) = println("Ad ${placement.name}: started")
                override fun onAdClosed(placement: Placement, finished: Boolean) { closed = true; println("Ad ${placement.name}: closed, finished = $finished") }
                override fun onAdDisplayError(placement: Placement, error: BannerError) = println("Ad ${placement.name}: $error")
                override fun onAdRewarded(placement: Placement, rewardText: String, engagementLevel: Int) = println("Ad ${placement.name}: rewarded ($engagementLevel $rewardText)")
            }
            // Served before showAd, so the offer's catalog_frame_url path "/offer" already
            // resolves when the offer screen loads it.
            server.files["/offer"] = "<html><body>The offer</body></html>"
            rewarded.showAd()
            // Under Robolectric a started activity is only recorded, not created, so the example
            // polls for the recorded intent.
            runMainUntil { shadowOf(app).peekNextStartedActivity() != null }
            val screen = shadowOf(app).nextStartedActivity
            println("The SDK opened ${screen.component?.className}")
            // The offer screen shows the ad page, then the user closes it.
            Robolectric.buildActivity(HyprMXOfferViewerActivity::class.java, screen).setup().pause().stop().destroy()
            runMainUntil { closed }

            // place a banner
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // "Banner" matches the banner placement named in initAnswer's placements and banners.
            val banner = BannerView(activity, null, "Banner", AdSize.Banner320x50.BANNER_320X50)
            var answered = false
            // answered is set on either outcome, so the wait at 218 ends whether the banner loads
            // or fails.
            banner.listener = object : BannerAdListener {
                override fun onAdLoaded(ad: BannerView) { answered = true; println("Banner ${ad.placementName}: loaded (${ad.adSize})") }
                override fun onAdFailedToLoad(ad: BannerView, error: BannerError) { answered = true; println("Banner ${ad.placementName}: $error") }
                override fun onAdOpened(ad: BannerView) = println("Banner opened")
                override fun onAdClosed(ad: BannerView) = println("Banner closed")
                override fun onAdLeftApplication(ad: BannerView) = println("Banner left the application")
                override fun onAdClicked(ad: BannerView) = println("Banner clicked")
            }
            activity.setContentView(banner)
            banner.loadAd()
            runMainUntil { answered }

            // Called inside use, so the controller shuts down while its ad server is still
            // reachable.
            stopSdk()
        }
    }
}
