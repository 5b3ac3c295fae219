// Stand-in (compile only; issue 11) for Google DataTransport's EncodedPayload.
package u2;

public final class l_2 {
    public l_2(r2.b_2 encoding, byte[] bytes) {
    }
}
