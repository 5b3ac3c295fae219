/*
 * Checks the JSON parsers of the ad model, which return Result.Success or Result.Failure rather
 * than throwing. It also checks that a VAST tag committed from the core JS without a URL is
 * written to the cache journal. The tag must be read back intact after the SDK is stopped and
 * started again.
 */
package app.ad

import android.app.Application
import app.core.StandInAdServer
import app.core.runMainUntil
import app.core.startSdk
import app.core.stopSdk
import app.logging.Result
import app.preload.CacheController
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import presentation.js
import presentation.startSdkAnswering

/** The ad model's parsers and the VAST tag's journal form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdModelTest {
    /**
     * Unwraps a success; a Failure here throws ClassCastException and fails the test.
     */
    private fun <T> success(result: Result<*>): T {
        @Suppress("UNCHECKED_CAST")
        return (result as Result.Success<T>).value
    }

    /**
     * Stops any SDK a test started, so the next test begins without one.
     */
    @After
    fun tearDown() = stopSdk()

    @Test
    fun requiredInformationItemsParseWithTheirDefaults() {
        val parse = RequiredInformation.RequiredInformationParser::parse
        val date = success<DateRequiredInformation>(parse("""{"Type": "Date", "Title": "Birthday", "Name": "birthday"}"""))
        assertEquals("birthday" to "Birthday", date.name to date.title)
        val choice = success<SingleSelectRequiredInformation>(parse(
            """{"Type": "SingleSelectSet", "Title": "Color", "Name": "color", "Values": [{"Label": "Red", "Value": "r"}]}"""))
        assertEquals(listOf("Red" to "r"), choice.options.map { it.label to it.value })
        val number = success<NaturalNumberRequiredInformation>(parse("""{"Type": "NaturalNumber", "Title": "Age", "Name": "age", "max": 50}"""))
        // The hint defaults to "-" and min to 0, and max comes from the lowercase max key. The
        // message is built from both bounds.
        assertEquals(listOf("-", 0, 50, "Please enter a number between 0 and 50."), listOf(number.hint, number.min, number.max, number.invalidAnswerMessage))
        // An unknown Type fails with code 0.
        assertEquals(0, (parse("""{"Type": "Colour", "Title": "x", "Name": "x"}""") as Result.Failure).code)
        // An option without a Value fails the whole item.
        assertTrue(parse("""{"Type": "SingleSelectSet", "Title": "x", "Name": "x", "Values": [{"Label": "no value"}]}""") is Result.Failure)
    }

    @Test
    fun calendarRepeatRulesParse() {
        val parse = CalendarRepeatRule.CalendarRepeatRuleParser::parse
        val rule = success<CalendarRepeatRule>(parse(
            """{"frequency": "weekly", "interval": 2.9, "expires": "2030-01-01", "daysInWeek": [1, 3], "monthsInYear": [12, "x"]}"""))
        // An interval of 2.9 becomes the Short 2.
        assertEquals(listOf("weekly", 2.toShort(), "2030-01-01"), listOf(rule.frequency, rule.interval, rule.expires))
        assertArrayEquals(shortArrayOf(1, 3), rule.daysInWeek)
        // The non-number "x" empties monthsInYear entirely rather than keeping 12.
        assertArrayEquals(shortArrayOf(), rule.monthsInYear)
        // A missing array parses as empty.
        assertArrayEquals(shortArrayOf(), rule.daysInMonth)
        assertNull(success<CalendarRepeatRule>(parse("{}")).frequency)
        // Both null and non-JSON input fail.
        assertTrue(parse(null) is Result.Failure && parse("not json") is Result.Failure)
    }

    @Test
    fun vastTagWithoutUrlSurvivesTheJournal() {
        val (server, core) = startSdkAnswering("""{"placements": []}""")
        server.use {
            val data = "eyJkdXJhdGlvbl9tcyI6IDEwMDB9"
            // Commits a VAST offer with no url field, under the identifier t1.
            core.js("""HYPRCacheListener.commitVastOffer('{"identifier": "t1", "tag_parse_failures": 1, "tag_download_failures": 0, "vastJSONString": "$data"}', 't1');""")
            // A lambda, so each call reads the cache of whichever controller is current.
            val cache = { core.applicationModule.adCache as CacheController }
            val journal = File(RuntimeEnvironment.getApplication().filesDir, "adkit_cache_journal_internal_vast")
            // Waits until the tag is both held in memory and written to the journal file.
            runMainUntil { cache().getAd("t1").vastJsonData == data && journal.exists() && journal.readText().contains(data) }
            stopSdk()
            assertTrue(startSdk(RuntimeEnvironment.getApplication()))
            // The new controller's cache is rebuilt from the journal.
            val tag = (app.core.StateHolder.defaultState.controller!!.applicationModule.adCache as CacheController).getAd("t1")
            // The missing URL comes back as null, and the payload string comes back unchanged.
            assertEquals(listOf("t1", null, 1, data), listOf(tag.identifier, tag.url, tag.tagParseFailures, tag.vastJsonData))
            assertEquals(1000L, tag.parseVastAd()!!.timing.durationMillis)
        }
    }
}
