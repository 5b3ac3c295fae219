// Stand-in for Google DataTransport's LogSourceMetrics.
package x2;

import java.util.List;

public final class d_2 {
    public final String logSource;
    public final List<c_2> dropped;

    public d_2(String logSource, List<c_2> dropped) {
        this.logSource = logSource;
        this.dropped = dropped;
    }
}
