/*
 * Pins down how SdkUtils picks date patterns from two style indexes, how its event store hands
 * events back once, and how it parses system properties with range and format checks.
 */
package sdkutil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat

/** SdkUtils' own helpers: date formats, the filesDir/events store, system-property readers. */
@RunWith(RobolectricTestRunner::class)
class SdkUtilsTest {
    @Test
    fun dateFormats() {
        // The indexes follow DateFormat styles: date 2 with time 3 gives the medium-date,
        // short-time pattern, and 0 with 1 gives the full date with the long time.
        assertEquals("MMM d, yyyy h:mm a", (SdkUtils.createDateFormat(2, 3) as SimpleDateFormat).toPattern())
        assertEquals("EEEE, MMMM d, yyyy h:mm:ss a z", (SdkUtils.createDateFormat(0, 1) as SimpleDateFormat).toPattern())
        // A style outside 0 to 3 for either part throws IllegalArgumentException.
        assertTrue(runCatching { SdkUtils.createDateFormat(4, 0) }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(runCatching { SdkUtils.createDateFormat(3, 7) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun eventsComeBackOnce() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(emptyList<Any>(), SdkUtils.loadEvents(context))
        SdkUtils.saveEvents(context, arrayListOf("a", "b"))
        assertEquals(listOf("a", "b"), SdkUtils.loadEvents(context))
        // Loading empties the store, so a second load returns an empty list.
        assertEquals(emptyList<Any>(), SdkUtils.loadEvents(context))
    }

    @Test
    fun propertyReaders() {
        val name = "sdkutil.test.value"
        System.clearProperty(name)
        // With no property set, the default comes back even though it lies outside the 0..10
        // range.
        assertEquals(-5L, SdkUtils.getLongProperty(name, -5, 0, 10))
        assertTrue(SdkUtils.getBooleanProperty(name, true))
        System.setProperty(name, "-9223372036854775808")
        assertEquals(Long.MIN_VALUE, SdkUtils.getLongProperty(name, 0, Long.MIN_VALUE, 0))
        // Overflow, a bare sign, trailing letters and a value above the maximum all throw
        // IllegalStateException.
        for (bad in listOf("9223372036854775808", "+", "12a", "11")) {
            System.setProperty(name, bad)
            assertTrue(bad, runCatching { SdkUtils.getLongProperty(name, 0, 0, 10) }.exceptionOrNull() is IllegalStateException)
        }
        System.setProperty(name, "+7")
        assertEquals(7, SdkUtils.`getIntProperty$default`(name, 3, 0, 0, 12, null))
        System.setProperty(name, "TRUE")
        // Boolean parsing ignores case for true and reads any other word as false, even when the
        // default is true.
        assertTrue(SdkUtils.getBooleanProperty(name, false))
        System.setProperty(name, "yes")
        assertFalse(SdkUtils.getBooleanProperty(name, true))
        System.clearProperty(name)
    }
}
