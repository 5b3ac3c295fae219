/*
 * Checks the protobuf bytes ProtobufEncoder writes by registering small encoders built from
 * lambdas and comparing the output, shown as space-separated hex, with expected strings. Each test
 * builds encoders with enc and flag and sets field numbers and int encodings through field. It
 * then hands everything to hex, which makes a fresh encoder per call, so nothing carries over
 * between assertions. The cases cover scalars, strings, lists, maps, nested messages, enums,
 * value-encoded types, signed and fixed ints, skipped defaults, and the errors for a missing
 * encoder or tag.
 */
package app.proto

import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ObjectEncoderContext
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.ValueEncoderContext
import com.google.firebase.encoders.proto.ProtoEnum
import com.google.firebase.encoders.proto.Protobuf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.ByteArrayOutputStream

class ProtobufEncoderTest {
    /**
     * Inner is field 5 of Outer; with both values at their defaults it encodes to nothing, which
     * the second assertion of the first test relies on.
     */
    class Inner(val on: Boolean, val d: Double)
    class Outer(val inner: Inner)
    class Flag(val on: Boolean)
    enum class Color { RED, GREEN }
    /**
     * Level implements ProtoEnum with number 3, so the expected bytes carry 3 instead of its
     * ordinal 0, while the plain enum Color goes out by ordinal, GREEN as 1.
     */
    enum class Level : ProtoEnum { LOW; override fun getNumber() = 3 }

    /**
     * The ProtobufTag property supplies the field number and int encoding the encoder reads; the
     * name f<tag> is only a label, and a field without this property fails, as the last test
     * shows.
     */
    private fun field(tag: Int, intEncoding: Protobuf.IntEncoding = Protobuf.IntEncoding.DEFAULT) =
        FieldDescriptor.builder("f$tag").withProperty(ProtobufTag(tag, intEncoding)).build()

    /**
     * crossinline is needed because body is called from inside the anonymous ObjectEncoder, not
     * inlined at the call site.
     */
    private inline fun <reified T : Any> enc(crossinline body: (T, ObjectEncoderContext) -> Unit): Pair<Class<*>, ObjectEncoder<*>> =
        T::class.java to object : ObjectEncoder<T> { override fun encode(v: T, c: ObjectEncoderContext) = body(v, c) }

    private fun flag(body: (Flag, ValueEncoderContext) -> Unit): Map<Class<*>, ValueEncoder<*>> =
        mapOf(Flag::class.java to object : ValueEncoder<Flag> { override fun encode(v: Flag, c: ValueEncoderContext) = body(v, c) })

    private val inner = enc<Inner> { v, c -> c.add(field(1), v.on).add(field(2), v.d) }

    @Suppress("UNCHECKED_CAST")
    private fun hex(obj: Any, vararg objects: Pair<Class<*>, ObjectEncoder<*>>, values: Map<Class<*>, ValueEncoder<*>> = flag { v, c -> c.add(v.on) }): String {
        // The fallback UnsupportedTypeEncoder handles any class found in neither map; the cast
        // only widens its type parameter so it fits the constructor.
        val encoder = ProtobufEncoder(mapOf(*objects), values, UnsupportedTypeEncoder.INSTANCE as ObjectEncoder<Any>)
        // Each byte prints as two lowercase hex digits, and a negative byte prints as ff rather
        // than a sign because the format is applied to a Byte; empty output yields an empty
        // string.
        return ByteArrayOutputStream().also { encoder.encode(obj, it) }.toByteArray().joinToString(" ") { "%02x".format(it) }
    }

    @Test
    fun encodesWireFormatThroughRegisteredEncoders() {
        // Fields 9 and 10 hold the defaults 0 and the empty string, and the expected bytes contain
        // no key for them (48 for field 9, 52 for field 10), so defaults are skipped.
        val outer = enc<Outer> { v, c ->
            c.add(field(1), 150).add(field(2), "testing").add(field(3), listOf(1, 2))
                .add(field(4), mapOf("a" to 1)).add(field(5), v.inner).add(field(6), -1)
                .add(field(7), Color.GREEN as Any).add(field(8), Level.LOW as Any)
                .add(field(9), 0).add(field(10), "").add(field(11), Flag(true))
        }
        // A key is the tag shifted left by three bits, ORed with the wire type: field 1 as a
        // varint gives 08, and 150 follows as 96 01. Field 6 holds -1 as the five bytes ff ff ff
        // ff 0f. The list gives two separate 18 keys, and the map entry after 22 05 is a nested
        // message with a as field 1 and 1 as field 2. Inner's 1.5 appears as the little-endian
        // double 00 00 00 00 00 00 f8 3f.
        assertEquals(
            "08 96 01 12 07 74 65 73 74 69 6e 67 18 01 18 02 22 05 0a 01 61 10 01 " +
                "2a 0b 08 01 11 00 00 00 00 00 00 f8 3f 30 ff ff ff ff 0f 38 01 40 03 58 01",
            hex(Outer(Inner(true, 1.5)), outer, inner))
        // a nested message with only default values is left out whole
        assertEquals("", hex(Outer(Inner(false, 0.0)), enc<Outer> { v, c -> c.add(field(5), v.inner) }, inner))
        // a value encoder may write one value only
        assertThrows(EncodingException::class.java) {
            // Only the value-encoder map differs from the passing call above, so the double write
            // alone causes the failure.
            hex(Outer(Inner(true, 1.5)), outer, inner, values = flag { _, c -> c.add(true).add(false) })
        }
    }

    @Test
    fun intFieldsKeepTheirSignedOrFixedEncoding() {
        val ints = enc<Inner> { _, c ->
            c.add(field(1, Protobuf.IntEncoding.SIGNED), -2).add(field(2, Protobuf.IntEncoding.FIXED), 1)
                .add(field(3, Protobuf.IntEncoding.SIGNED), -2L).add(field(4, Protobuf.IntEncoding.FIXED), 1L)
        }
        // SIGNED uses zigzag encoding, so -2 becomes 3 for both Int and Long (08 03, 18 03). FIXED
        // changes the wire type: the Int gets key 15 (2<<3|5) and four bytes, and the Long gets
        // key 21 (4<<3|1) and eight bytes.
        assertEquals("08 03 15 01 00 00 00 18 03 21 01 00 00 00 00 00 00 00", hex(Inner(true, 0.0), ints))
    }

    @Test
    fun rejectsWhatHasNoEncoderOrTag() {
        val anyField = enc<Inner> { _, c -> c.add(field(1), Any()) }
        // An unregistered top-level object gets a different message from an unregistered field
        // value below, which goes through the fallback encoder.
        assertEquals("No encoder for class java.lang.String",
            assertThrows(EncodingException::class.java) { hex("x", anyField) }.message)
        assertEquals("Couldn't find encoder for type java.lang.Object",
            assertThrows(EncodingException::class.java) { hex(Inner(true, 0.0), anyField) }.message)
        assertEquals("Field has no @Protobuf config",
            assertThrows(EncodingException::class.java) { hex(Inner(true, 0.0), enc<Inner> { _, c -> c.add("on", 1) }) }.message)
        // Offset 1 plus length 2 runs past the end of a 2-byte array.
        assertThrows(IndexOutOfBoundsException::class.java) { CountingOutputStream().write(ByteArray(2), 1, 2) }
    }
}
