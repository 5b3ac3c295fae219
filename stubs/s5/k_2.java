// Stand-in (compile only; issue 11) for Firebase Messaging's executors.
package s5;

import java.util.concurrent.Executor;

public class k_2 {
    public static final Executor c = Runnable::run;
}
