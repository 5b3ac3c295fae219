/*
 * Holds a calendar repeat rule and parses it from JSON text. The nested parser reads frequency,
 * interval and expiry plus five numeric arrays, turns each array into short values through
 * toShortArray, and wraps the rule in Result.Success. Malformed JSON or a null input becomes
 * Result.Failure instead of an exception.
 */
package app.ad;

import app.logging.Result;
import app.logging.HyprMXLog;
import json.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CalendarRepeatRule {

    /**
     * Each array holds JSON numbers truncated to short; a key missing from the JSON gives an empty
     * array, never null.
     */
    public final short[] daysInMonth;

    public final short[] daysInWeek;

    public final short[] monthsInYear;

    public final short[] daysInYear;

    public final String expires;

    public final String frequency;

    public final short interval;

    // weeksInMonth is accepted but not stored
    public CalendarRepeatRule(String frequency, short interval, String expires,
                              short[] daysInWeek, short[] daysInMonth,
                              short[] daysInYear, short[] weeksInMonth,
                              short[] monthsInYear) {
        this.frequency = frequency;
        this.interval = interval;
        this.expires = expires;
        this.daysInWeek = daysInWeek;
        this.daysInMonth = daysInMonth;
        this.daysInYear = daysInYear;
        this.monthsInYear = monthsInYear;
    }

    public static final class CalendarRepeatRuleParser {
        public static Result parse(String jsonString) {
            if (jsonString == null) {
                return new Result.Failure("Calendar repeat rule JSON is null", 0, null);
            }

            try {
                JSONObject json = new JSONObject(jsonString);
                String frequency = JsonUtils.getStringOrNull("frequency", json);
                // An absent interval gives NaN from optDouble, and (int) NaN is 0, so the interval
                // is 0; 2.9 truncates to 2, and a value past the short range wraps, so 70000
                // becomes 4464.
                short interval = (short)((int)json.optDouble("interval"));
                String expires = JsonUtils.getStringOrNull("expires", json);
                JsonUtils.getStringOrNull("exceptionDates", json);
                short[] daysInWeek = toShortArray(json.optJSONArray("daysInWeek"));
                short[] daysInMonth = toShortArray(json.optJSONArray("daysInMonth"));
                short[] daysInYear = toShortArray(json.optJSONArray("daysInYear"));
                short[] weeksInMonth = toShortArray(json.optJSONArray("weeksInMonth"));
                short[] monthsInYear = toShortArray(json.optJSONArray("monthsInYear"));
                return new Result.Success<>(new CalendarRepeatRule(frequency, interval, expires, daysInWeek, daysInMonth, daysInYear, weeksInMonth, monthsInYear));
            } catch (JSONException e) {
                return new Result.Failure("Exception parsing calendar repeat rule.", 0, e);
            }
        }

        public static short[] toShortArray(JSONArray jsonArray) {
            // A missing key yields an empty array rather than null, so callers can iterate without
            // a null check.
            if (jsonArray == null) {
                return new short[0];
            } else {
                short[] shortArray;
                try {
                    int length = jsonArray.length();
                    shortArray = new short[length];

                    // Each element is truncated the same way as interval. One element that can't
                    // be read as a number sends the whole array to the empty fallback below, not a
                    // partial array.
                    for(int i = 0; i < length; ++i) {
                        shortArray[i] = (short)((int)jsonArray.getDouble(i));
                    }
                } catch (JSONException e) {
                    HyprMXLog.logError("Exception parsing JSON array");
                    shortArray = new short[0];
                }

                return shortArray;
            }
        }
    }
}
