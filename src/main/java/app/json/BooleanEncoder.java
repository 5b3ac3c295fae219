/*
 * Writes a Boolean straight to the value context; JsonConfig registers the shared INSTANCE for
 * Boolean.class.
 */
package app.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // A non-Boolean argument fails here with ClassCastException.
        Boolean value = (Boolean) object;
        ValueEncoderContext context = (ValueEncoderContext) object2;
        context.add(value);
    }
}
