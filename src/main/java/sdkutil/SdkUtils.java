/*
 * Static helpers for an SDK: turning a header map into JSON and JSON back into request settings or
 * a navigation decision, building US-locale date formats from numeric styles, storing a list of
 * events with Java serialization in the private file "events", and reading system properties as
 * bounded numbers or booleans with defaults. loadEvents and saveEvents are synchronized on the
 * class, and loadEvents empties the file after each successful read, so a stored list is returned
 * once. JSON errors in writeHeaders and parseRequestConfig escape unchecked through sneakyThrow,
 * while parseNavigationDecision turns them into BlockNavigation.
 */
package sdkutil;

import json.JsonUtils;

import android.content.Context;

import navigation.NavigationDecision;

import network.HttpRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public class SdkUtils {
    /**
     * Stores map under "headers" in json, replacing any earlier value. Each value must be an
     * Iterable and is joined with ", " and no limit, so ["a", "b"] becomes "a, b".
     */
    public static final void writeHeaders(JSONObject json, Map map) {
        try {
            Intrinsics.checkNotNullParameter(map, "map");
            JSONObject headers = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                // JSONObject rejects a null name, so a null key is written as the empty string.
                if (key == null) {
                    key = "";
                }
                headers.put(key, CollectionsKt.joinToString((Iterable) entry.getValue(), ", ", "", "", -1, "...", null));
            }
            json.put("headers", headers);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Style numbers 0 to 3 follow DateFormat FULL, LONG, MEDIUM and SHORT; for example (2, 3)
     * gives "MMM d, yyyy h:mm a". The date style is checked first, and any value outside 0 to 3 in
     * either argument throws IllegalArgumentException.
     */
    public static DateFormat createDateFormat(int dateStyle, int timeStyle) {
        String pattern;
        StringBuilder sb = new StringBuilder();
        if (dateStyle != 0) {
            if (dateStyle != 1) {
                if (dateStyle != 2) {
                    if (dateStyle == 3) {
                        pattern = "M/d/yy";
                    } else {
                        throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
                    }
                } else {
                    pattern = "MMM d, yyyy";
                }
            } else {
                pattern = "MMMM d, yyyy";
            }
        } else {
            pattern = "EEEE, MMMM d, yyyy";
        }
        sb.append(pattern);
        sb.append(" ");
        // FULL and LONG times both include the zone; only MEDIUM and SHORT drop it.
        if (timeStyle == 0 || timeStyle == 1) {
            pattern = "h:mm:ss a z";
        } else if (timeStyle == 2) {
            pattern = "h:mm:ss a";
        } else if (timeStyle == 3) {
            pattern = "h:mm a";
        } else {
            throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        sb.append(pattern);
        // Fixed to Locale.US so month and day names do not follow the device language.
        return new SimpleDateFormat(sb.toString(), Locale.US);
    }

    /**
     * Returns the stored list and then overwrites the file with an empty list, so the next call
     * returns an empty list. A missing file gives an empty list; a read or deserialization failure
     * is printed, gives the empty list and leaves the file as it was.
     */
    public static synchronized List loadEvents(Context context) {
        List outList = new ArrayList();
        try {
            if (!new File(context.getFilesDir(), "events").exists()) {
                return outList;
            }
            try (ObjectInputStream stream = new ObjectInputStream(new BufferedInputStream(context.openFileInput("events")))) {
                outList = (List) stream.readObject();
                saveEvents(context, new ArrayList());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return outList;
    }

    /**
     * MODE_PRIVATE replaces the file's contents. The list and its elements must be serializable. Errors
     * are printed and swallowed.
     */
    public static synchronized void saveEvents(Context context, List list) {
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(context.openFileOutput("events", Context.MODE_PRIVATE)))) {
            objectOutputStream.writeObject(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a system property as a decimal long. An unset property returns defaultValue with no
     * range check; a set one must parse and lie in minValue..maxValue, or IllegalStateException is
     * thrown. For example "42" with range 1..100 gives 42, while "", "+" or "1e3" throw.
     */
    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        String value = getProperty(name);
        if (value != null) {
            CharsKt.checkRadix(10);
            int length = value.length();
            Long parsed;
            parse: {
                invalid: {
                    if (length != 0) {
                        char first = value.charAt(0);
                        // Digits are gathered as a negative number, so a negative result may reach
                        // Long.MIN_VALUE while a positive one stops at -Long.MAX_VALUE before
                        // negation.
                        long limit = -Long.MAX_VALUE;
                        boolean negative;
                        int index;
                        // A first character below '0' can only be a sign; a lone sign or any other
                        // such character is invalid. Characters above '9' are left to the digit
                        // loop, which rejects them.
                        if (first < '0') {
                            if (length == 1) {
                                break invalid;
                            }
                            if (first != '-') {
                                if (first != '+') {
                                    break invalid;
                                }
                                negative = false;
                                index = 1;
                            } else {
                                limit = Long.MIN_VALUE;
                                index = 1;
                                negative = true;
                            }
                        } else {
                            index = 0;
                            negative = false;
                        }
                        // Digits are accumulated as a negative number so that the full range fits
                        long result = 0L;
                        // Starting threshold: the first time result drops below it, it is replaced
                        // once by limit / 10 and the test repeated; after that any drop below
                        // means the next multiply would pass the limit.
                        long limitBeforeMul = -256204778801521550L;
                        while (true) {
                            if (index >= length) {
                                // Example: "-12" accumulates 0, -1, -12 and stays negative; "12"
                                // accumulates the same and is negated to 12.
                                parsed = negative ? result : -result;
                                break parse;
                            }
                            int digit = Character.digit((int) value.charAt(index), 10);
                            if (digit < 0) {
                                break;
                            }
                            if (result < limitBeforeMul) {
                                if (limitBeforeMul != -256204778801521550L) {
                                    break;
                                }
                                limitBeforeMul = limit / 10;
                                if (result < limitBeforeMul) {
                                    break;
                                }
                            }
                            long product = result * 10;
                            long digitValue = digit;
                            // Rejects a digit whose subtraction would pass limit. For
                            // "9223372036854775808" the last product is -9223372036854775800,
                            // below -Long.MAX_VALUE + 8, so it fails; with a leading '-' the limit
                            // is Long.MIN_VALUE, the test passes and the result is Long.MIN_VALUE.
                            if (product < limit + digitValue) {
                                break;
                            }
                            result = product - digitValue;
                            index++;
                        }
                    }
                }
                // Reached for an empty string, an invalid sign, a non-digit or an overflow.
                parsed = null;
            }
            if (parsed == null) {
                throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
            }
            defaultValue = parsed;
            // defaultValue now holds the parsed value, so the range applies only to a set
            // property.
            if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                throw new IllegalStateException("System property '" + name + "' should be in range " + minValue + ".."
                        + maxValue + ", but is '" + defaultValue + "'");
            }
        }
        return defaultValue;
    }

    /**
     * A SecurityException is treated like an unset property and yields null.
     */
    public static final String getProperty(String name) {
        String value = null;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
            // Reading the property is not permitted; treat it as unset
        }
        return value;
    }

    public static final boolean getBooleanProperty(String name, boolean defaultValue) {
        String property = getProperty(name);
        // Any set value other than "true", ignoring case, reads as false. Only an unset property
        // falls back to defaultValue.
        Boolean bool = property != null ? Boolean.parseBoolean(property) : null;
        return bool != null ? bool.booleanValue() : defaultValue;
    }

    /**
     * Mask bits 4 and 8 replace minValue with 1 and maxValue with Integer.MAX_VALUE; other bits
     * and the last argument are ignored. The narrowing cast keeps the value because both bounds
     * and the default are ints and the parsed value was checked against them.
     */
    public static int getIntProperty$default(String name, int defaultValue, int minValue, int maxValue, int mask, Object unused) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return (int) getLongProperty(name, (long) defaultValue, (long) minValue, (long) maxValue);
    }

    /**
     * Same defaults as the int version, with Long.MAX_VALUE as the upper bound.
     */
    public static long getLongProperty$default(String name, long defaultValue, long minValue, long maxValue, int mask, Object unused) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Long.MAX_VALUE;
        }
        return getLongProperty(name, defaultValue, minValue, maxValue);
    }

    /**
     * All four keys are required; a missing key or a wrong type raises JSONException, which
     * escapes unchecked. Each header maps to a single string.
     */
    public static final HttpRequest parseRequestConfig(String json) {
        try {
            Intrinsics.checkNotNullParameter(json, "<this>");
            JSONObject config = new JSONObject(json);
            boolean followRedirect = config.getBoolean("followRedirect");
            int readTimeout = config.getInt("readTimeout");
            int connectionTimeout = config.getInt("connectionTimeout");
            JSONObject headers = config.getJSONObject("headers");
            HashMap headerMap = new HashMap();
            Iterator keys = headers.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "headers.keys()");
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Intrinsics.checkNotNullExpressionValue(key, "it");
                String value = headers.getString(key);
                Intrinsics.checkNotNullExpressionValue(value, "headers.getString(it)");
                headerMap.put(key, value);
            }
            return new HttpRequest(followRedirect, readTimeout, connectionTimeout, headerMap);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Maps the "decision" field: NAVIGATION_ALLOWED to AllowNavigation, NAVIGATION_BLOCKED to
     * BlockNavigation, NAVIGATION_REDIRECTED with a url to DownloadAvailable,
     * OPEN_OUTSIDE_APPLICATION to IgnoreNavigation. Anything else, a redirect without url, a
     * missing field or unparsable JSON gives BlockNavigation.
     */
    public static final NavigationDecision parseNavigationDecision(String json) {
        String decision;
        NavigationDecision blockNavigation;
        try {
            JSONObject object = new JSONObject(json);
            decision = object.getString("decision");
            String url = JsonUtils.getStringOrNull("url", object);
            if (decision == null) {
                blockNavigation = NavigationDecision.BlockNavigation.INSTANCE;
                return blockNavigation;
            }
            // Each hash branch still confirms its literal with equals, so matching is exact and
            // case-sensitive.
            int hashCode = decision.hashCode();
            if (hashCode != -143967231) {
                if (hashCode != -73272186) {
                    if (hashCode == 100390493) {
                        if (decision.equals("NAVIGATION_ALLOWED")) {
                            return NavigationDecision.AllowNavigation.INSTANCE;
                        }
                    } else if (hashCode == 990295713 && decision.equals("NAVIGATION_BLOCKED")) {
                        return NavigationDecision.BlockNavigation.INSTANCE;
                    }
                } else if (decision.equals("NAVIGATION_REDIRECTED") && url != null) {
                    return new NavigationDecision.DownloadAvailable(url);
                }
            } else if (decision.equals("OPEN_OUTSIDE_APPLICATION")) {
                return NavigationDecision.IgnoreNavigation.INSTANCE;
            }
            blockNavigation = NavigationDecision.BlockNavigation.INSTANCE;
            return blockNavigation;
        } catch (JSONException unused) {
            blockNavigation = NavigationDecision.BlockNavigation.INSTANCE;
        }
        return blockNavigation;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as an unchecked exception type, so the erased cast does
        // nothing and the original Throwable propagates unchanged; the declared return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
