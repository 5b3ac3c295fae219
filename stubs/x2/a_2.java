// Stand-in for Google DataTransport's ClientMetrics and its Builder.
package x2;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /**
     * Fields are public and there is no build method, unlike the library's builder.
     */
    public static final class a_3 {
        public f_2 a;
        public List<d_2> b = new ArrayList<>();
        public b_2 c;
        public String d;
    }

    public final f_2 window;
    public final List<d_2> logSources;
    public final b_2 global;
    public final String appNamespace;

    public a_2(f_2 window, List<d_2> logSources, b_2 global, String appNamespace) {
        this.window = window;
        this.logSources = logSources;
        this.global = global;
        this.appNamespace = appNamespace;
    }
}
