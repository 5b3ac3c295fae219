// Stand-in for Firebase Messaging's executors (not served): direct.
package s5;

import java.util.concurrent.Executor;

public class k_2 {
    public static final Executor c = Runnable::run;
}
