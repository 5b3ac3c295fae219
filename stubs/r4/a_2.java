// Stand-in for Firebase Crashlytics' deferred analytics proxy (not served): its breadcrumb
// source keeps handlers while the real source is missing; its event logger forwards to the
// current logger.
package r4;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public t4.a_2 b;
    public u4.b_2 c = new u4.c_2();
    public final List<u4.a_2> d = new ArrayList<>();

    public u4.b_2 breadcrumbSource() {
        return new com.applovin.exoplayer2.a.q_2(this, 0);
    }

    public t4.a_2 eventLogger() {
        return new com.applovin.exoplayer2.a.p_2(this, 0);
    }
}
