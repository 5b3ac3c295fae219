// Stand-in (compile only; issue 11) for Google DataTransport's EventStoreConfig.
package b3;

public class a_2 {
    public long b_4;
    public int c_4;

    public int c() {
        return c_4;
    }
}
