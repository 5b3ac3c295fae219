// Stand-in (compile only; issue 11) for Firebase Crashlytics' native component deferred proxy.
package s4;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
