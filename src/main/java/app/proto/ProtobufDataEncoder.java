/*
 * Writes objects in the protobuf wire format to an OutputStream, acting as the
 * ObjectEncoderContext that registered ObjectEncoders call back into. encodeObject picks the wire
 * form from the value's runtime type. Anything it cannot write directly goes to a registered
 * object encoder, a value encoder through the shared ProtobufValueContext, an enum path or the
 * fallback encoder. Nested messages go through encodeNested, which swaps out to a
 * CountingOutputStream to learn the length and then encodes again for real, so the out field is
 * shared state that must be restored after every pass. Field numbers and integer encodings come
 * from each FieldDescriptor's @Protobuf property.
 */
package app.proto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.json.EntryAndFallbackEncoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufDataEncoder implements ObjectEncoderContext {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    /**
     * Used for each entry of a Map value, which is written as a repeated nested message.
     */
    public static final ObjectEncoder<Map.Entry<Object, Object>> MAP_ENTRY_ENCODER;
    /**
     * Both maps are looked up by the value's exact class, so a subclass does not match its
     * parent's encoder.
     */
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    @androidx.annotation.NonNull
    public final ProtobufValueContext valueContext = new ProtobufValueContext(this);
    /**
     * Not final because encodeNested replaces it while measuring.
     */
    public OutputStream out;

    public ProtobufDataEncoder(OutputStream out, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Protobuf fixed-width fields are little-endian, which this buffer order gives.
     */
    public static ByteBuffer allocateLittleEndian(int elementSize) {
        return ByteBuffer.allocate(elementSize).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Any descriptor without a Protobuf property fails here with EncodingException, so every
     * tagged write path throws for it.
     */
    public static Protobuf getProtobufConfig(@NonNull FieldDescriptor field) {
        Protobuf annotation = field.getProperty(Protobuf.class);
        if (annotation == null) {
            throw new EncodingException("Field has no @Protobuf config");
        } else {
            return annotation;
        }
    }

    public static int getFieldNumber(@NonNull FieldDescriptor field) {
        return getProtobufConfig(field).tag();
    }

    /**
     * skipDefault drops proto3 default values: an empty string or byte array, a zero number,
     * false, or an empty nested message writes nothing. A null value writes nothing whether or not
     * skipDefault is set.
     */
    public ObjectEncoderContext encodeObject(@androidx.annotation.NonNull FieldDescriptor field,
        @Nullable Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return this;
        } else {
            if (obj instanceof CharSequence) {
                CharSequence str = (CharSequence) obj;
                if (skipDefault && str.length() == 0) {
                    return this;
                }

                // The key is the field number shifted left 3, with wire type 2 (length-delimited).
                // Field 1 holding "hi" writes 0x0A, 0x02, then the two UTF-8 bytes.
                writeVarint32(getFieldNumber(field) << 3 | 2);
                byte[] bytes = str.toString().getBytes(UTF_8);
                writeVarint32(bytes.length);
                this.out.write(bytes);
                return this;
            } else if (obj instanceof Collection) {
                Iterator collectionIterator = ((Collection) obj).iterator();

                while(collectionIterator.hasNext()) {
                    Object collectionObj = collectionIterator.next();
                    this.encodeObject(field, collectionObj, false);
                }

                return this;
            } else if (obj instanceof Map) {
                Iterator mapIterator = ((Map) obj).entrySet().iterator();

                while(mapIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) mapIterator.next();
                    this.encodeNested(MAP_ENTRY_ENCODER, field, entry, false);
                }

                return this;
            } else if (obj instanceof Double) {
                double value = (Double)obj;
                if (!skipDefault || value != 0.0D) {
                    writeVarint32(getFieldNumber(field) << 3 | 1);
                    this.out.write(allocateLittleEndian(8).putDouble(value).array());
                }

                return this;
            } else if (obj instanceof Float) {
                float value = (Float)obj;
                if (!skipDefault || value != 0.0F) {
                    writeVarint32(getFieldNumber(field) << 3 | 5);
                    this.out.write(allocateLittleEndian(4).putFloat(value).array());
                }

                return this;
            } else if (obj instanceof Number) {
                this.encodeInt64(field, ((Number)obj).longValue(), skipDefault);
                return this;
            } else if (obj instanceof Boolean) {
                this.encodeInt32(field, (Boolean)obj ? 1 : 0, skipDefault);
                return this;
            } else if (obj instanceof byte[]) {
                byte[] bytes = (byte[])obj;
                if (skipDefault && bytes.length == 0) {
                    return this;
                } else {
                    writeVarint32(getFieldNumber(field) << 3 | 2);
                    writeVarint32(bytes.length);
                    this.out.write(bytes);
                    return this;
                }
            } else {
                // Registered object encoders win over value encoders, and both are tried before
                // the enum checks, so a registered encoder for an enum class takes precedence.
                ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    this.encodeNested(objectEncoder, field, obj, skipDefault);
                    return this;
                } else {
                    ValueEncoder valueEncoder = this.valueEncoders.get(obj.getClass());
                    if (valueEncoder != null) {
                        // The context is primed so the value encoder writes exactly one value
                        // under this field with this skipDefault.
                        this.valueContext.valueWritten = false;
                        this.valueContext.fieldDescriptor = field;
                        this.valueContext.skipDefault = skipDefault;
                        valueEncoder.encode(obj, this.valueContext);
                        return this;
                    } else if (obj instanceof ProtoEnum) {
                        // Enums always pass skipDefault true, so a constant numbered 0 (or with
                        // ordinal 0) is omitted even inside a collection.
                        this.encodeInt32(field, ((ProtoEnum) obj).getNumber(), true);
                        return this;
                    } else if (obj instanceof Enum) {
                        this.encodeInt32(field, ((Enum)obj).ordinal(), true);
                        return this;
                    } else {
                        // Anything left, with no encoder registered for its class, goes to the
                        // fallback encoder as a nested message.
                        this.encodeNested(this.fallbackEncoder, field, obj, skipDefault);
                        return this;
                    }
                }
            }
        }
    }

    /**
     * The typed add methods always skip defaults, so a zero value sends nothing.
     */
    @Override
    @NonNull
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, int value) throws IOException {
        this.encodeInt32(field, value, true);
        return this;
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, long value) throws IOException {
        this.encodeInt64(field, value, true);
        return this;
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(@androidx.annotation.NonNull FieldDescriptor field,
        @Nullable Object obj) throws IOException {
        return this.encodeObject(field, obj, true);
    }

    /**
     * Non-FIXED encodings write the key as tag << 3 with wire type 0 (varint); tag 3 with value
     * 150 writes 0x18, 0x96, 0x01.
     */
    public ProtobufDataEncoder encodeInt32(@NonNull FieldDescriptor field, int value,
        boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        } else {
            Protobuf protobuf = getProtobufConfig(field);
            if (protobuf.intEncoding() == Protobuf.IntEncoding.FIXED) {
                // Wire type 5, four little-endian bytes.
                writeVarint32(protobuf.tag() << 3 | 5);
                this.out.write(allocateLittleEndian(4).putInt(value).array());
            } else {
                writeVarint32(protobuf.tag() << 3);
                // SIGNED is ZigZag, so -1 becomes 1. Otherwise a negative int takes five bytes,
                // because >>> treats it as unsigned 32 bits.
                writeVarint32(protobuf.intEncoding() == Protobuf.IntEncoding.SIGNED ? value << 1 ^ value >> 31 : value);
            }
            return this;
        }
    }

    /**
     * Same scheme for 64-bit values. SIGNED ZigZag maps -1 to 1 and 1 to 2 with value << 1 ^ value
     * >> 63, and a negative DEFAULT value takes ten varint bytes.
     */
    public ProtobufDataEncoder encodeInt64(@NonNull FieldDescriptor field, long value,
        boolean skipDefault) throws IOException {
        if (skipDefault && value == 0L) {
            return this;
        } else {
            Protobuf protobuf = getProtobufConfig(field);
            if (protobuf.intEncoding() == Protobuf.IntEncoding.FIXED) {
                // Wire type 1, eight little-endian bytes.
                writeVarint32(protobuf.tag() << 3 | 1);
                this.out.write(allocateLittleEndian(8).putLong(value).array());
            } else {
                writeVarint32(protobuf.tag() << 3);
                writeVarint64(protobuf.intEncoding() == Protobuf.IntEncoding.SIGNED ? value << 1 ^ value >> 63 : value);
            }
            return this;
        }
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(@androidx.annotation.NonNull FieldDescriptor field, boolean value) throws IOException {
        this.encodeInt32(field, value ? 1 : 0, true);
        return this;
    }

    /**
     * The double is boxed, so it goes through encodeObject's Double branch and is written as wire
     * type 1.
     */
    @Override
    @NonNull
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, double value) throws IOException {
        return this.encodeObject(field, value, true);
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, float value) throws IOException {
        return this.encodeObject(field, value, true);
    }

    // A field named only by a string has no @Protobuf tag, so these throw in getProtobufConfig.
    @Override
    @NonNull
    public ObjectEncoderContext add(@NonNull String name, @Nullable Object obj) throws IOException {
        return this.add(FieldDescriptor.of(name), obj);
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(@NonNull String name, double value) throws IOException {
        return this.add(FieldDescriptor.of(name), value);
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(@NonNull String name, int value) throws IOException {
        return this.add(FieldDescriptor.of(name), value);
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(@NonNull String name, long value) throws IOException {
        return this.add(FieldDescriptor.of(name), value);
    }

    @Override
    @NonNull
    public ObjectEncoderContext add(@NonNull String name, boolean value) throws IOException {
        return this.add(FieldDescriptor.of(name), value);
    }

    // Protobuf nests only through a field's registered encoder, which writes the length prefix.
    @Override
    @NonNull
    public ObjectEncoderContext inline(@Nullable Object obj) {
        throw new EncodingException("inline() is not supported for protobuf encoding");
    }

    @Override
    @NonNull
    public ObjectEncoderContext nested(@NonNull String name) {
        throw new EncodingException("nested() is not supported for protobuf encoding");
    }

    @Override
    @NonNull
    public ObjectEncoderContext nested(@NonNull FieldDescriptor field) {
        throw new EncodingException("nested() is not supported for protobuf encoding");
    }

    /**
     * The encoder runs once to count and once to write, so it must produce the same bytes both
     * times, and any side effects in it happen twice.
     */
    public final <T> ProtobufDataEncoder encodeNested(@androidx.annotation.NonNull ObjectEncoder<T> encoder, @NonNull FieldDescriptor field, @Nullable T val, boolean skipDefault) throws IOException {
        long size;
        // First pass only counts the bytes to write the length prefix
        try (CountingOutputStream out = new CountingOutputStream()) {
            OutputStream originalOut = this.out;
            this.out = out;
            try {
                encoder.encode(val, this);
            } finally {
                // Restoring out in finally keeps later writes going to the real stream even if the
                // counting pass throws.
                this.out = originalOut;
            }

            size = out.count;
        }

        // An encoder that wrote nothing produces an empty message, which is dropped only when
        // skipDefault is set; otherwise the key and a zero length are still written.
        if (skipDefault && size == 0L) {
            return this;
        } else {
            // A 3-byte nested message in field 2 is written as 0x12, 0x03 and then the same 3
            // bytes from the second pass.
            writeVarint32(getFieldNumber(field) << 3 | 2);
            writeVarint64(size);
            encoder.encode(val, this);
            return this;
        }
    }

    /**
     * Emits 7 bits per byte, lowest group first, setting the top bit while more bytes follow, so
     * 300 becomes 0xAC, 0x02. The unsigned shift ensures the loop ends for negative input.
     */
    public final void writeVarint32(int v) throws IOException {
        while((v & -128) != 0) {
            this.out.write(v & 127 | 128);
            v >>>= 7;
        }

        this.out.write(v & 127);
    }

    /**
     * 64-bit form of writeVarint32, taking up to ten bytes; it also writes the nested-message
     * lengths from encodeNested.
     */
    public final void writeVarint64(long v) throws IOException {
        while((-128L & v) != 0L) {
            this.out.write((int)v & 127 | 128);
            v >>>= 7;
        }

        this.out.write((int)v & 127);
    }

    static {
        // Key and value descriptors use field numbers 1 and 2 with default int encoding, the
        // layout protobuf gives map entries.
        Protobuf.IntEncoding intEncoding = Protobuf.IntEncoding.DEFAULT;
        Annotation keyTag = new ProtobufTag(1, intEncoding);
        KEY_DESCRIPTOR = FieldDescriptor.builder("key").withProperty(keyTag).build();
        Annotation valueTag = new ProtobufTag(2, intEncoding);
        VALUE_DESCRIPTOR = FieldDescriptor.builder("value").withProperty(valueTag).build();
        MAP_ENTRY_ENCODER = EntryAndFallbackEncoder.MAP_ENTRY;
    }
}
