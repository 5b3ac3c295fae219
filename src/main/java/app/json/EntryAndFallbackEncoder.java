/*
 * One ObjectEncoder class with two behaviours chosen by kind: FALLBACK rejects any object with an
 * EncodingException, and MAP_ENTRY writes a Map.Entry as a key field and a value field. JsonConfig
 * starts with FALLBACK as its fallbackEncoder.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import app.proto.ProtobufDataEncoder;

import java.io.IOException;
import java.util.Map;

public final class EntryAndFallbackEncoder implements ObjectEncoder {
    public static final EntryAndFallbackEncoder FALLBACK = new EntryAndFallbackEncoder(0);
    public static final EntryAndFallbackEncoder MAP_ENTRY = new EntryAndFallbackEncoder(1);

    // 0 rejects every value, any other kind writes a map entry
    public final int kind;

    public EntryAndFallbackEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        switch (this.kind) {
            case 0: {
                // The message names the class, for example Couldn't find encoder for type
                // java.util.UUID.
                throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            }
            default: {
                Map.Entry entry = (Map.Entry) object;
                ObjectEncoderContext context = (ObjectEncoderContext) object2;
                // Key and value go under the two descriptors from ProtobufDataEncoder, so each
                // entry encodes as a two-field object.
                context.add(ProtobufDataEncoder.KEY_DESCRIPTOR, entry.getKey());
                context.add(ProtobufDataEncoder.VALUE_DESCRIPTOR, entry.getValue());
                return;
            }
        }
    }
}
