/*
 * Turns an object into JSON text using the encoders in a JsonConfig: each call builds a fresh
 * JsonWriterContext over the writer, adds the root object, finishes the context and flushes. The
 * String overload runs the same steps into a StringWriter.
 */
package app.json;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class JsonEncoder implements DataEncoder {
    public final JsonConfig config;

    public JsonEncoder(final JsonConfig config) {
        this.config = config;
    }

    public void encode(@NonNull final Object o, @NonNull final Writer writer) throws IOException {
        final JsonConfig config = this.config;
        JsonWriterContext context = new JsonWriterContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
        context.add(o, false);
        // Finish runs before the flush so anything it writes is flushed too.
        context.finish();
        context.jsonWriter.flush();
    }

    @NonNull
    public String encode(@NonNull final Object o) {
        final StringWriter writer = new StringWriter();
        try {
            this.encode(o, writer);
        } catch (IOException ignored) {
            // a StringWriter does not throw
        }
        return writer.toString();
    }
}
