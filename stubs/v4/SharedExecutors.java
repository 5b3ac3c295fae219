// Stand-in (issue 11) for Firebase Crashlytics' common executors.
package v4;

import java.util.concurrent.ExecutorService;

public class SharedExecutors {
    public static ExecutorService service = n0_2.a;
}
