// Stand-in (compile only; issue 11) for Google DataTransport's Encoding.
package r2;

public final class b_2 {
    public b_2(String name) {
    }
}
