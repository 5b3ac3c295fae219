/*
 * Tracks one VAST tag: its URL, the Base64-encoded VAST JSON once parsed, and its download and
 * parse failure counts. parseVastAd decodes that stored data into a VastAd on demand. toJsonObject
 * builds a status object from the tag, the decoded ad and the asset cache entry for the same
 * identifier, while toJsonString builds a different key set that keeps the raw encoded data. Both
 * JSON methods look the entry up through the cache cast to CacheController.
 */
package app.ad;

import android.util.Base64;

import app.logging.HyprMXLog;
import app.preload.AdCache;
import app.preload.CacheController;
import app.vast.VastAd;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VastTag {
    public String url;

    public String lastParseDate;

    /**
     * Base64 text of the VAST JSON; null means the tag has not been parsed, which toJsonObject
     * reports as parsed false.
     */
    public String vastJsonData;

    public String mediaAssetUrl;

    public int tagDownloadFailures;

    public int tagParseFailures;

    public String identifier;

    public final AdCache cache;

    /**
     * Returns null both when no data is stored and when the decoded JSON fails to parse, logging
     * only the second case.
     */
    public final VastAd parseVastAd() {
        String jsonData = this.vastJsonData;
        VastAd vastAd = null;
        if (jsonData != null) {
            // This decode sits outside the try, so malformed Base64 throws
            // IllegalArgumentException to the caller instead of returning null.
            byte[] decoded = Base64.decode(jsonData, Base64.DEFAULT);
            Charset charset = Charset.forName("UTF-8");
            String json = new String(decoded, charset);

            try {
                vastAd = VastAd.Companion.fromJson(new JSONObject(json));
            } catch (Exception e) {
                HyprMXLog.logError("Exception parsing JSON vast ad " + e);
            }
        }
        return vastAd;
    }

    public final JSONObject toJsonObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("identifier", this.identifier)
                    .put("parsed", this.vastJsonData != null)
                    .putOpt("last_parse_date", this.lastParseDate)
                    .put("tag_parse_failures", this.tagParseFailures)
                    .put("tag_download_failures", this.tagDownloadFailures)
                    .put("url", this.url);
            // Each dynamic field decodes and parses the stored data again. Durations are divided
            // by 1000 with truncation, so 15900 ms becomes 15 seconds, and putOpt leaves the key
            // out when no ad was parsed.
            VastAd durationAd = this.parseVastAd();
            Long duration;
            if (durationAd != null) {
                duration = durationAd.timing.durationMillis / 1000L;
            } else {
                duration = null;
            }

            json.putOpt("dynamic_duration", duration);
            VastAd skipAd = this.parseVastAd();
            Long skipSeconds;
            if (skipAd != null) {
                skipSeconds = skipAd.timing.skipMillis / 1000L;
            } else {
                skipSeconds = null;
            }

            json.putOpt("dynamic_skip_seconds", skipSeconds);
            VastAd clickThroughAd = this.parseVastAd();
            String clickThrough;
            if (clickThroughAd != null) {
                clickThrough = clickThroughAd.getClickThroughUrl();
            } else {
                clickThrough = null;
            }

            json.putOpt("vast_click_through", clickThrough);
            VastAd clickTrackingAd = this.parseVastAd();
            Collection clickTracking;
            if (clickTrackingAd != null) {
                clickTracking = clickTrackingAd.getClickTrackingUrls();
            } else {
                clickTracking = null;
            }

            // The tracking array is added only when the ad has at least one tracking URL.
            if (clickTracking != null && !clickTracking.isEmpty()) {
                json.put("vast_click_tracking", new JSONArray(clickTracking));
            }

            // The cache entry's fields are copied into the top-level object, so its keys sit
            // beside the tag's own keys rather than under a nested object.
            if (((CacheController) this.cache).findAssetByAdId(this.identifier) != null) {
                AssetCacheEntry entry = ((CacheController) this.cache).findAssetByAdId(this.identifier);
                JSONObject jsonToAdd = null;
                if (entry != null) {
                    jsonToAdd = new JSONObject();
                    jsonToAdd.putOpt("last_cache_date", entry.lastCacheDate)
                            .put("asset_complete", entry.assetComplete)
                            .putOpt("asset_size", entry.assetSize)
                            .putOpt("asset_caching_failures", entry.cachingFailures);
                }

                if (jsonToAdd != null && jsonToAdd.length() > 0) {
                    Iterator<String> keys = jsonToAdd.keys();

                    while(keys.hasNext()) {
                        String key = keys.next();
                        json.put(key, jsonToAdd.get(key));
                    }
                }
            }

            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike toJsonObject, this keeps the raw encoded data under vastJSONString. JSONObject.put
     * with a null value removes the key, so null fields are absent from the output.
     */
    public final String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", this.url)
                .put("identifier", this.identifier)
                .put("last_parse_date", this.lastParseDate)
                .put("tag_parse_failures", this.tagParseFailures)
                .put("tag_download_failures", this.tagDownloadFailures)
                .put("vastJSONString", this.vastJsonData)
                .putOpt("mediaAssetURL", this.mediaAssetUrl);
        AssetCacheEntry entry = ((CacheController) this.cache).findAssetByAdId(this.identifier);
        if (entry != null) {
            json.put("media_download_failures", entry.cachingFailures);
            // When a cache entry exists, its asset URL replaces the tag's own mediaAssetUrl in the
            // output.
            json.put("mediaAssetURL", entry.assetUrl);
        }
        return json.toString();
    }

    /**
     * cache must be a CacheController, since both JSON methods cast it.
     */
    public VastTag(String identifier, AdCache cache) {
        this.identifier = identifier;
        this.cache = cache;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
