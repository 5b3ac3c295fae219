/*
 * Parses the event JSON into a map keyed by CalendarContract column and extra names, so the values
 * can be put straight into an insert intent. Dates are tried against several patterns in turn, and
 * a recurrence object is turned into an RRULE string.
 */
package calendar

import android.provider.CalendarContract
import app.ad.CalendarRepeatRule
import app.logging.Result
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * Turns an ad's calendar event (JSON: description, summary, location, start, end, recurrence) into
 * the extras of a calendar insert intent.
 */
class CalendarEventController {

    /** Throws IllegalArgumentException when the description or a date is missing or unreadable. */
    fun parseEvent(data: String): Map<String, Any?> {
        val json = JSONObject(data)
        val event = HashMap<String, Any?>()
        // The JSON's description fills the event title and its summary the description; an absent
        // or empty description stops the parse.
        event[CalendarContract.Events.TITLE] =
            json.optString("description").ifEmpty { throw IllegalArgumentException("No description") }
        json.optString("summary").takeIf { it.isNotEmpty() }?.let { event[CalendarContract.Events.DESCRIPTION] = it }
        json.optString("location").takeIf { it.isNotEmpty() }?.let { event[CalendarContract.Events.EVENT_LOCATION] = it }
        // start is required: an absent key gives a text that no pattern parses, so parseDate
        // throws, while end is added only when present.
        event[CalendarContract.EXTRA_EVENT_BEGIN_TIME] = parseDate(json.optString("start"))
        json.optString("end").takeIf { it.isNotEmpty() }?.let { event[CalendarContract.EXTRA_EVENT_END_TIME] = parseDate(it) }
        json.optJSONObject("recurrence")?.let { recurrence ->
            val rule = CalendarRepeatRule.CalendarRepeatRuleParser.parse(recurrence.toString())
            // A recurrence the parser rejects is dropped quietly, and the event is still returned
            // without RRULE.
            if (rule is Result.Success<*>) event[CalendarContract.Events.RRULE] = toRRule(rule.value as CalendarRepeatRule)
        }
        return event
    }

    private fun parseDate(date: String): Long {
        for (pattern in DATE_PATTERNS) {
            try {
                // The first pattern that parses wins; parse needs no full match, so the longer
                // patterns come first. Patterns without a zone read the time in the device's
                // default time zone.
                return SimpleDateFormat(pattern, Locale.US).parse(date)!!.time
            } catch (e: ParseException) {
            }
        }
        throw IllegalArgumentException("Invalid date $date")
    }

    private fun toRRule(rule: CalendarRepeatRule): String {
        // No frequency means DAILY. Example: frequency "weekly", interval 2 and days 1 and 3 give
        // FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE, and a day of 7 wraps to SU.
        val parts = mutableListOf("FREQ=" + (rule.frequency ?: "daily").uppercase(Locale.US))
        if (rule.interval > 0) parts.add("INTERVAL=${rule.interval}")
        if (rule.daysInWeek.isNotEmpty()) parts.add("BYDAY=" + rule.daysInWeek.joinToString(",") { WEEK_DAYS[it.toInt() % 7] })
        if (rule.daysInMonth.isNotEmpty()) parts.add("BYMONTHDAY=" + rule.daysInMonth.joinToString(","))
        if (rule.monthsInYear.isNotEmpty()) parts.add("BYMONTH=" + rule.monthsInYear.joinToString(","))
        // expires goes through parseDate, so an unreadable value throws out of parseEvent; the
        // time is written in UTC with a Z suffix.
        rule.expires?.let { parts.add("UNTIL=" + SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(parseDate(it))) }
        return parts.joinToString(";")
    }

    private companion object {
        val DATE_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd")
        val WEEK_DAYS = listOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")
    }
}
