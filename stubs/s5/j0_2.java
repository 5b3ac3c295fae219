// Stand-in for Firebase Messaging's WithinAppServiceBinder and its BindRequest (not
// served): a request is finished once the service's processing of its intent completes.
package s5;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class j0_2 {
    public static class a_2 {
        public final TaskCompletionSource<Void> finished = new TaskCompletionSource<>();

        public void a() {
            finished.trySetResult(null);
        }
    }

    public static void send(a_2 request, Task<?> processing) {
        processing.addOnCompleteListener(Runnable::run, new com.applovin.exoplayer2.a.q_2(request, 0));
    }
}
