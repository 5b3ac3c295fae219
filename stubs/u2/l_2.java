// Stand-in for Google DataTransport's EncodedPayload: an encoding and its bytes.
package u2;

public final class l_2 {
    public final r2.b_2 encoding;
    public final byte[] bytes;

    /**
     * No null checks here, unlike DataTransport's EncodedPayload, which throws
     * NullPointerException.
     */
    public l_2(r2.b_2 encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
