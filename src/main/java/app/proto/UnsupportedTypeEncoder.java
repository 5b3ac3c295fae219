/*
 * Object encoder that accepts no type: every call throws EncodingException naming the class of the
 * object it was given.
 */
package app.proto;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {
    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public final void encode(Object objectToEncode, Object context) {
        throw new EncodingException("Couldn't find encoder for type " + objectToEncode.getClass().getCanonicalName());
    }
}
