/*
 * Runtime instance of the @Protobuf annotation carrying a field number and an integer encoding, so
 * code can attach one to a FieldDescriptor without annotating a declaration.
 */
package app.proto;

import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;

public final class ProtobufTag implements Protobuf {
    public final int tag;
    public final Protobuf.IntEncoding intEncoding;

    public ProtobufTag(int tag, Protobuf.IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public Protobuf.IntEncoding intEncoding() {
        return this.intEncoding;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Accepts any Protobuf implementation, including real annotation instances, comparing only
        // tag and encoding.
        if (!(obj instanceof Protobuf)) {
            return false;
        }
        Protobuf that = (Protobuf) obj;
        return (this.tag == that.tag() && this.intEncoding.equals(that.intEncoding()));
    }

    @Override
    public int hashCode() {
        return (14552422 ^ this.tag) + (this.intEncoding.hashCode() ^ 2041407134);
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(" + "tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        // Protobuf.class is the type under which ProtobufDataEncoder asks the descriptor for this
        // property.
        return Protobuf.class;
    }
}
