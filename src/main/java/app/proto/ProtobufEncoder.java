/*
 * Entry point for protobuf encoding. It holds the encoder registries and, for each encode call,
 * builds a fresh ProtobufDataEncoder over the given stream, so no state carries between calls. The
 * top-level object is written as bare fields with no key or length prefix around it.
 */
package app.proto;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class ProtobufEncoder {

    @NonNull
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    @NonNull
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    @NonNull
    public final ObjectEncoder<Object> fallbackEncoder;

    public ProtobufEncoder(@NonNull Map<Class<?>, ObjectEncoder<?>> objectEncoders,
        @NonNull Map<Class<?>, ValueEncoder<?>> valueEncoders,
        @NonNull ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public void encode(@androidx.annotation.NonNull Object object, @NonNull OutputStream outputStream) throws IOException {
        ProtobufDataEncoder dataEncoder = new ProtobufDataEncoder(outputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);
        // A null object writes nothing. A non-null one needs an object encoder registered for its
        // exact class, since neither value encoders nor the fallback are consulted at the top
        // level.
        if (object != null) {
            ObjectEncoder objectEncoder = this.objectEncoders.get(object.getClass());
            if (objectEncoder != null) {
                objectEncoder.encode(object, dataEncoder);
            } else {
                throw new EncodingException("No encoder for " + object.getClass());
            }
        }
    }
}
