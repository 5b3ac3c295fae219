/*
 * Lets a ValueEncoder write exactly one value for the field that ProtobufDataEncoder is currently
 * encoding. Before each value encoder call, the encoder sets fieldDescriptor and skipDefault and
 * clears valueWritten. Every add method then marks the value written and forwards to the encoder's
 * matching write with those settings. A second add in the same call throws EncodingException.
 */
package app.proto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public class ProtobufValueContext implements ValueEncoderContext {
    public final ProtobufDataEncoder encoder;

    /**
     * Cleared by ProtobufDataEncoder before each use; a value encoder that adds nothing leaves the
     * field unwritten.
     */
    public boolean valueWritten = false;

    public FieldDescriptor fieldDescriptor;
    public boolean skipDefault = false;

    public ProtobufValueContext(ProtobufDataEncoder protobufDataEncoder) {
        this.encoder = protobufDataEncoder;
    }

    @androidx.annotation.NonNull
    @Override
    public ValueEncoderContext add(@Nullable String str) throws IOException {
        // Passing null marks the value written yet writes nothing, because encodeObject returns
        // early on null.
        if (this.valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            this.valueWritten = true;
            this.encoder.encodeObject(fieldDescriptor, str, this.skipDefault);
            return this;
        }
    }

    @NonNull
    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        if (this.valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            this.valueWritten = true;
            // A boolean is written as the int 0 or 1.
            this.encoder.encodeInt32(fieldDescriptor, value ? 1 : 0, this.skipDefault);
            return this;
        }
    }

    @NonNull
    @Override
    public ValueEncoderContext add(double value) throws IOException {
        markWritten();
        // The double is boxed and takes encodeObject's Double branch, so skipDefault drops 0.0.
        this.encoder.encodeObject(fieldDescriptor, value, this.skipDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(float value) throws IOException {
        markWritten();
        this.encoder.encodeObject(fieldDescriptor, value, this.skipDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(int value) throws IOException {
        markWritten();
        this.encoder.encodeInt32(fieldDescriptor, value, this.skipDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(long value) throws IOException {
        markWritten();
        this.encoder.encodeInt64(fieldDescriptor, value, this.skipDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(@NonNull byte[] bytes) throws IOException {
        markWritten();
        // Bytes go through encodeObject's byte[] branch as a length-delimited field; an empty
        // array is dropped when skipDefault is set.
        this.encoder.encodeObject(fieldDescriptor, bytes, this.skipDefault);
        return this;
    }

    /**
     * Shared guard for the remaining add methods, with the same check and message as the two
     * inlined above.
     */
    private void markWritten() {
        if (this.valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueWritten = true;
    }
}
