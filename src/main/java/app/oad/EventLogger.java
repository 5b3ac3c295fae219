/*
 * Writes analytics events to logcat at info level. The revenue and heartbeat helpers build their
 * parameter maps and hand them to logEvent.
 */
package app.oad;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * The analytics sink of the ad orchestration: every event goes to the log (tag "EventLogger") as
 * its name and parameters.
 */
public class EventLogger {
    public static final String TAG = "EventLogger";
    public static int tickCount;

    public static void logEvent(String name, Map<String, Object> params) {
        // Copying into a TreeMap prints the parameters sorted by key, so an event logs its fields
        // in the same order every time. A null map, or a null key, throws here.
        Log.i(TAG, name + " " + new TreeMap<>(params));
    }

    public static void logAdRevenue(String event, double revenue, String network, String adFormat, String adSource, int errorCode, String errorMessage) {
        Map<String, Object> params = new TreeMap<>();
        params.put("revenue", revenue);
        params.put("network", network);
        params.put("format", adFormat);
        params.put("source", adSource);
        params.put("errorCode", errorCode);
        params.put("errorMessage", errorMessage);
        logEvent(event, params);
    }

    public static void logHeartbeat(String source) {
        Map<String, Object> params = new TreeMap<>();
        params.put("source", source);
        logEvent("heartbeat", params);
    }
}
