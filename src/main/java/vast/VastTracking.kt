/*
 * Turns a parsed VAST ad's tracking data into lookup tables once, at construction, then sends GET
 * requests to the matching URLs when playback callbacks arrive. Progress events are keyed by whole
 * elapsed seconds, other creative events by event name and viewability entries by their event
 * string, while impression and error URLs stay plain lists. Each callback looks up its entry and
 * sends every URL in it in list order, skipping invalid URLs and logging non-2xx responses.
 */
package vast

import android.webkit.URLUtil
import events.VastEventListener
import app.logging.HyprMXLog
import app.vast.VastAd
import network.HttpClient
import network.HttpRequest

internal class VastTracking(hyprVastAd: VastAd, private val networkController: HttpClient) :
    VastEventListener {

    private val progressUrls =
        hashMapOf<Long, MutableList<String>>().apply {
            hyprVastAd.creative.events.forEach { event ->
                if (event.event == "progress" && event.url.isNotBlank()) {
                    // Integer division puts an offset of 2500 ms under key 2, so onProgress(2)
                    // sends it, and events in the same second share one list.
                    getOrPut(event.offsetMs / 1000) { mutableListOf() }.add(event.url)
                }
            }
        }

    private val errorUrls = hyprVastAd.errors.map { it.url }

    private val eventUrls =
        hashMapOf<String, MutableList<String>>().apply {
            hyprVastAd.creative.events.forEach { event ->
                if (event.event != "progress" && event.url.isNotBlank()) {
                    getOrPut(event.event) { mutableListOf() }.add(event.url)
                }
            }
        }

    private val impressionUrls = hyprVastAd.impressionUrls

    /**
     * Viewability entries are kept even when their URL is blank, and the URL check in
     * makeTrackingRequest then drops them.
     */
    private val viewabilityUrls =
        hashMapOf<String, MutableList<String>>().apply {
            hyprVastAd.viewability.forEach { viewability ->
                getOrPut(viewability.event) { mutableListOf() }.add(viewability.url)
            }
        }

    override suspend fun onProgress(elapsedSeconds: Long) {
        // Only an exact second match sends anything, so a second with no progress entry sends
        // nothing.
        progressUrls[elapsedSeconds]?.let { sendTrackingUrls(it) }
    }

    private suspend fun makeTrackingRequest(url: String) {
        if (!URLUtil.isValidUrl(url)) {
            return
        }
        HyprMXLog.logDebug("Sending tracking to $url")
        // The call suspends until the response arrives, and a non-2xx status is only logged, with
        // no retry.
        val response = networkController.getRequest(url, HttpRequest())
        if (response.statusCode !in 200..299) {
            HyprMXLog.logError("Error sending vast tracking for url $url")
        }
    }

    override suspend fun onStart() {
        eventUrls["start"]?.let { sendTrackingUrls(it) }
    }

    override suspend fun onClose() {
        // A close sends both close and closeLinear URLs, close first.
        eventUrls["close"]?.let { sendTrackingUrls(it) }
        eventUrls["closeLinear"]?.let { sendTrackingUrls(it) }
    }

    override suspend fun onImpression() = sendTrackingUrls(impressionUrls)

    override suspend fun onView() {
        eventUrls["creativeView"]?.let { sendTrackingUrls(it) }
    }

    override suspend fun onComplete() {
        eventUrls["complete"]?.let { sendTrackingUrls(it) }
    }

    private suspend fun sendTrackingUrls(urls: List<String>) {
        // Each request is awaited before the next starts.
        urls.forEach { makeTrackingRequest(it) }
    }

    override suspend fun onNonViewable() {
        viewabilityUrls["NotViewable"]?.let { sendTrackingUrls(it) }
    }

    override suspend fun onSkip() {
        eventUrls["skip"]?.let { sendTrackingUrls(it) }
    }

    override suspend fun onMidPoint() {
        eventUrls["midpoint"]?.let { sendTrackingUrls(it) }
    }

    override suspend fun onFirstQuartile() {
        eventUrls["firstQuartile"]?.let { sendTrackingUrls(it) }
    }

    override suspend fun onThirdQuartile() {
        eventUrls["thirdQuartile"]?.let { sendTrackingUrls(it) }
    }

    override suspend fun onViewable() {
        viewabilityUrls["Viewable"]?.let { sendTrackingUrls(it) }
    }

    override suspend fun onError() = sendTrackingUrls(errorUrls)
}
