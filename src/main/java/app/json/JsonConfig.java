/*
 * Collects per-class encoders in two maps, one for value encoders and one for object encoders, and
 * keeps each class in at most one of them by removing it from the other map on every registration.
 * The constructor preloads value encoders for String, Boolean and Date and sets FALLBACK for
 * unmatched classes; JsonEncoder passes the maps, the fallback and ignoreNulls to each
 * JsonWriterContext it builds.
 */
package app.json;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonConfig implements EncoderConfig {

    public static final DateEncoder DATE_ENCODER;
    /**
     * False unless changed; JsonEncoder hands it to each writer context it builds.
     */
    public boolean ignoreNulls;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public ObjectEncoder<Object> fallbackEncoder;

    public JsonConfig() {
        this.objectEncoders = new HashMap<>();
        this.valueEncoders = new HashMap<>();
        this.fallbackEncoder = EntryAndFallbackEncoder.FALLBACK;
        this.ignoreNulls = false;
        this.valueEncoders.put(String.class, StringEncoder.INSTANCE);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    @NonNull
    public EncoderConfig registerEncoder(@NonNull final Class clazz, @NonNull final ObjectEncoder objectEncoder) {
        // A later registration for the same class replaces the earlier one, whichever map it was
        // in; returning this allows chained calls.
        this.objectEncoders.put(clazz, objectEncoder);
        this.valueEncoders.remove(clazz);
        return this;
    }

    @Override
    @NonNull
    public EncoderConfig registerEncoder(@NonNull final Class clazz, @NonNull final ValueEncoder valueEncoder) {
        // Registering a value encoder replaces any object encoder for the same class.
        this.valueEncoders.put(clazz, valueEncoder);
        this.objectEncoders.remove(clazz);
        return this;
    }

    public static final class DateEncoder implements ValueEncoder {

        public static final DateFormat FORMAT;

        // the encoder argument is not used
        public DateEncoder(final JsonEncoder encoder) {
            super();
        }

        static {
            // Fixed ISO 8601 form in US locale, e.g. the epoch Date(0) becomes
            // 1970-01-01T00:00:00.000Z.
            FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // Formatting in UTC makes the literal Z in the pattern correct.
            final TimeZone timeZone = TimeZone.getTimeZone("UTC");
            DateEncoder.FORMAT.setTimeZone(timeZone);
        }

        @Override
        public void encode(@NonNull final Object o, @NonNull final Object o2) throws IOException {
            final Date date = (Date) o;
            ((ValueEncoderContext) o2).add(DateEncoder.FORMAT.format(date));
        }
    }

    static {
        // Runs during class initialization, before any JsonConfig constructor, so the Date entry
        // the constructor registers is never null.
        DATE_ENCODER = new DateEncoder(null);
    }
}
