// Stand-in for Firebase Remote Config's ConfigGetParameterHandler (not served): listeners (a), their
// executor (b), the activated (c) and default (d) caches.
package w5;

import com.google.android.gms.common.util.BiConsumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class g_2 {
    public final Set<BiConsumer<String, e_2>> a = new HashSet<>();
    public final Executor b = Runnable::run;
    public final d_2 c;
    public final d_2 d;

    public g_2(d_2 activated, d_2 defaults) {
        this.c = activated;
        this.d = defaults;
    }

    /** The cache's container when it has one, else null. */
    public static e_2 a(d_2 cache) {
        // Returns null while the task is still pending, where the library's blocking read would
        // wait for it.
        return cache.c != null && cache.c.isComplete() && cache.c.isSuccessful() ? cache.c.getResult() : null;
    }
}
