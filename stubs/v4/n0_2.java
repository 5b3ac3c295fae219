// Stand-in (compile only; issue 11) for Firebase Crashlytics' Utils (its shared executor).
package v4;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class n0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
