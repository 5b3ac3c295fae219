/*
 * Shared helpers for the ad tests. resetAds wipes the static registries, the saved config and the
 * counters, and serve and idle feed the remote config and run the main looper. events reads logged
 * analytics lines by name, matching "name " with a trailing space so that adShow does not also
 * match adShowFailed. launchStarted builds the activity the app asked for.
 */
package ads

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.oad.EventLogger
import app.oad.RemoteConfigManager
import app.rating.RatingDialog
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.InterstitialAdLoader
import java.time.Duration

/** The ad stack keeps its state in statics, which outlive one test: start each test from none. */
fun resetAds() {
    InterstitialRegistry.maxAdapters.clear()
    InterstitialRegistry.adapters.clear()
    InterstitialRegistry.loading.clear()
    NativeRegistry.nativeAdapters.clear()
    NativeRegistry.loadingFlags.clear()
    AppLovinInitializer.sdk = null
    RemoteConfigManager.remoteConfig = null
    RemoteConfigManager.remoteConfigClient.server.remove("remote_config")
    RemoteConfigManager.remoteConfigClient.d.c = null
    EventLogger.tickCount = 0
    RatingDialog.canShow = true
    BigoAdSdk.config = null
    InterstitialAdLoader.requests.clear()
}

/** What the Remote Config backend serves as "remote_config". */
fun serve(json: String) {
    RemoteConfigManager.remoteConfigClient.server.put("remote_config", json)
}

/**
 * Advances the main looper's clock by millis and runs what falls due; with 0 it runs only work
 * already due.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Logged events of this name, as "name {params}" lines. */
fun events(name: String): List<String> =
    ShadowLog.getLogsForTag(EventLogger.TAG).map { it.msg }.filter { it.startsWith("$name ") }

/** Starts the activity the app asked for last, as the system would. */
fun launchStarted(): Activity {
    // Reading nextStartedActivity removes the intent, so successive calls walk the started
    // activities in order. The !! fails when none was started.
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}
