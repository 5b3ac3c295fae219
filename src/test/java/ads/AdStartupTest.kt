package ads

import app.oad.RemoteConfigManager
import com.lmkj.oad.sdk.A1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdStartupTest {
    @Before
    fun setUp() = resetAds()

    @Test
    fun coldStartInitialisesTheSdkAndLoadsBothUnits() {
        serve("""{"adKey":"sdk-key","interstitialAdUnits":["unit-a","unit-b"]}""")
        idle() // first heartbeat tick: fetch, apply, initialise AppLovin, ask A1 for interstitials
        assertTrue(AppLovinInitializer.sdk.isInitialized)
        assertEquals("sdk-key", AppLovinInitializer.sdk.sdkKey)
        assertEquals("max", AppLovinInitializer.sdk.mediationProvider)
        assertTrue(launchStarted() is A1)
        for (unit in listOf("unit-a", "unit-b")) {
            assertTrue(InterstitialRegistry.maxAdapters[unit]!!.interstitialAd.isLoading)
            assertEquals(true, InterstitialRegistry.loading[unit])
        }
        InterstitialRegistry.maxAdapters["unit-a"]!!.interstitialAd.fill(0.02, "AppLovin")
        InterstitialRegistry.maxAdapters["unit-b"]!!.interstitialAd.fill(0.01, "Facebook")
        for (unit in listOf("unit-a", "unit-b")) {
            assertTrue(InterstitialRegistry.maxAdapters[unit]!!.isReady)
            assertEquals(false, InterstitialRegistry.loading[unit])
        }
        assertEquals(2, events("adFill").size)
        assertFalse(RemoteConfigManager.remoteConfig.interstitialAdUnits.isEmpty())
    }
}
