// Stand-in for Google DataTransport's Encoding: a payload encoding's name.
package r2;

public final class b_2 {
    public final String name;

    /**
     * Takes a null name, which DataTransport's Encoding.of rejects with NullPointerException.
     */
    public b_2(String name) {
        this.name = name;
    }
}
