// Stand-in (compile only; issue 11) for Google DataTransport's StorageMetrics.
package x2;

public final class e_2 {
    public e_2(long currentCacheSizeBytes, long maxCacheSizeBytes) {
    }
}
