/*
 * Checks JsonEncoder against the encoders registered in JsonConfig. An object encoder writes
 * fields as a JSON object, dates come out in UTC ISO-8601 with milliseconds, maps nest as objects,
 * and ignoreNulls drops null fields. A type with no encoder of its own fails with
 * EncodingException. Registering a value encoder for a class replaces its object encoder, so the
 * class then encodes as a bare value.
 */
package app.json

import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ObjectEncoderContext
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.ValueEncoderContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class JsonEncoderTest {
    /**
     * other is added only when it is non-null, which lets one class reach both the fallback case
     * and the value-encoder case.
     */
    class Item(val name: String?, val on: Boolean, val at: Date, val other: Any? = null)
    class Tag(val t: String)

    @Test
    fun encodesThroughRegisteredEncodersWithFallback() {
        val config = JsonConfig()
        config.registerEncoder(Item::class.java, object : ObjectEncoder<Item> {
            override fun encode(v: Item, c: ObjectEncoderContext) {
                c.add("name", v.name).add("on", v.on as Any).add("at", v.at).add("tags", mapOf("x" to 1))
                if (v.other != null) c.add("other", v.other)
            }
        })
        val encoder = JsonEncoder(config)
        assertEquals("""{"name":"a","on":true,"at":"1970-01-01T00:00:00.000Z","tags":{"x":1}}""",
            encoder.encode(Item("a", true, Date(0))))
        /**
         * Set after the encoder was built and still honored, so the encoder reads the config when
         * it encodes.
         */
        config.ignoreNulls = true
        assertEquals("""{"on":false,"at":"1970-01-01T00:00:01.000Z","tags":{"x":1}}""",
            encoder.encode(Item(null, false, Date(1000))))
        // the fallback rejects a type with no encoder of its own
        assertEquals("Couldn't find encoder for type java.lang.Object",
            assertThrows(EncodingException::class.java) { encoder.encode(Item("a", true, Date(0), Any())) }.message)
        // a value encoder takes a class over from its object encoder
        config.registerEncoder(Tag::class.java, object : ObjectEncoder<Tag> {
            override fun encode(v: Tag, c: ObjectEncoderContext) { c.add("t", v.t) }
        })
        assertEquals("{\"t\":\"x\"}", encoder.encode(Tag("x")))
        config.registerEncoder(Tag::class.java, object : ValueEncoder<Tag> {
            override fun encode(v: Tag, c: ValueEncoderContext) { c.add(v.t) }
        })
        /**
         * Inside Item, Tag("x") now encodes as the string "x" rather than as an object.
         */
        assertEquals("""{"on":true,"at":"1970-01-01T00:00:00.000Z","tags":{"x":1},"other":"x"}""",
            encoder.encode(Item(null, true, Date(0), Tag("x"))))
    }
}
