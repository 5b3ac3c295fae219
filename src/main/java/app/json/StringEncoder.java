/*
 * A stateless value encoder with a shared INSTANCE. encode casts the value to String and the
 * context to ValueEncoderContext, then lets add write it.
 */
package app.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * Writes a String as a JSON string; any other argument type fails the cast.
 */
public final class StringEncoder implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        ((ValueEncoderContext) object2).add((String) object);
    }
}
