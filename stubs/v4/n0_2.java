// Stand-in for Firebase Crashlytics' Utils (not served): its shared executor, and a
// wait for a task that releases its latch however the task ends.
package v4;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class n0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();

    public static boolean await(Task<?> task, long timeoutMillis) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        task.continueWith(a, new com.applovin.exoplayer2.a.q_2(latch, 0));
        return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
