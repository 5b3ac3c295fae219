// Stand-in for Firebase Crashlytics' native component deferred proxy (not served): takes
// the native component once its provider is available.
package s4;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();

    public b_2(p4.v_2 deferred) {
        deferred.whenAvailable(new com.applovin.exoplayer2.a.q_2(this, 0));
    }
}
