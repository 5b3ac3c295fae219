/*
 * Turns the encoder setup that JsonEncoder hands over into a JsonDataEncoderBuilder and encodes
 * each added object straight onto the wrapped Writer. The constructor registers every object
 * encoder, then every value encoder, then the fallback and the null rule. add builds an encoder
 * from that setup and writes the object.
 */
package app.json;

import android.util.JsonWriter;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes one top-level object as JSON for JsonEncoder. The writing itself is handed on to the
 * served firebase-encoders-json writer, set up with the same encoders, fallback and null rule.
 */
final class JsonWriterContext {
    final JsonWriter jsonWriter;
    private final Writer writer;
    private final JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();

    @SuppressWarnings({"unchecked", "rawtypes"})
    JsonWriterContext(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder,
            boolean ignoreNulls) {
        this.writer = writer;
        this.jsonWriter = new JsonWriter(writer);
        // Raw casts let each wildcard-typed pair reach the typed registerEncoder overloads,
        // unchecked.
        for (Map.Entry<Class<?>, ObjectEncoder<?>> entry : objectEncoders.entrySet()) {
            builder.registerEncoder((Class) entry.getKey(), (ObjectEncoder) entry.getValue());
        }
        for (Map.Entry<Class<?>, ValueEncoder<?>> entry : valueEncoders.entrySet()) {
            builder.registerEncoder((Class) entry.getKey(), (ValueEncoder) entry.getValue());
        }
        // registerFallbackEncoder returns the builder, so ignoreNullValues applies to the same
        // builder.
        builder.registerFallbackEncoder(fallbackEncoder).ignoreNullValues(ignoreNulls);
    }

    /** Writes obj as the whole document (JsonEncoder passes inline false for the top level). */
    JsonWriterContext add(Object obj, boolean inline) throws IOException {
        // A fresh encoder is built on every add, from the setup the constructor registered.
        builder.build().encode(obj, writer);
        return this;
    }

    /** The served writer closes the document it wrote, so nothing is left open here. */
    void finish() {
    }
}
