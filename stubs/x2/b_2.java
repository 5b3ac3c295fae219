// Stand-in for Google DataTransport's GlobalMetrics.
package x2;

public final class b_2 {
    public final e_2 storage;

    public b_2(e_2 storage) {
        this.storage = storage;
    }
}
