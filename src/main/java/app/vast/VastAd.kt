/*
 * Holds one parsed VAST ad as plain values, built through fromJson, which reads most fields
 * leniently: absent strings become null, absent numbers 0 and absent arrays empty lists. Tracking
 * and viewability entries are stricter, since each one must carry its own keys.
 */
package app.vast

import org.json.JSONArray
import org.json.JSONObject

/**
 * A VAST ad as the core JS hands it over (Base64 of this JSON in a VastTag's vastJSONString):
 * {"media_url", "duration_ms", "skip_ms", "click_through", "click_tracking":[url],
 *  "impressions":[url], "errors":[url], "tracking":[{"event", "url", "offset_ms"}],
 *  "viewability":[{"event": "Viewable"|"NotViewable", "url"}]}
 */
class VastAd(
    val mediaUrl: String?,
    @JvmField val timing: Timing,
    val clickThroughUrl: String?,
    val clickTrackingUrls: List<String>,
    val impressionUrls: List<String>,
    val errors: List<ErrorUrl>,
    val creative: Creative,
    val viewability: List<Viewability>,
) {
    class Timing(@JvmField val durationMillis: Long, @JvmField val skipMillis: Long)

    class ErrorUrl(val url: String)

    class TrackingEvent(val event: String, val url: String, val offsetMs: Long)

    class Creative(val events: List<TrackingEvent>)

    class Viewability(val event: String, val url: String)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): VastAd {
            // Each tracking entry needs "event" and "url", else getString throws JSONException and
            // the whole parse fails; a missing offset_ms gives 0.
            val tracking = json.optJSONArray("tracking").objects().map {
                TrackingEvent(it.getString("event"), it.getString("url"), it.optLong("offset_ms"))
            }
            // An absent or empty media_url or click_through becomes null, so callers only have to
            // test those two URLs for null.
            return VastAd(
                json.optString("media_url").ifEmpty { null },
                Timing(json.optLong("duration_ms"), json.optLong("skip_ms")),
                json.optString("click_through").ifEmpty { null },
                json.optJSONArray("click_tracking").strings(),
                json.optJSONArray("impressions").strings(),
                json.optJSONArray("errors").strings().map { ErrorUrl(it) },
                Creative(tracking),
                json.optJSONArray("viewability").objects().map { Viewability(it.getString("event"), it.getString("url")) },
            )
        }

        /**
         * Both helpers treat an absent array as empty; a present one is copied in index order, so
         * ["a","b"] becomes a list of "a" then "b".
         */
        private fun JSONArray?.strings(): List<String> = if (this == null) emptyList() else List(length()) { getString(it) }

        private fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else List(length()) { getJSONObject(it) }
    }
}
