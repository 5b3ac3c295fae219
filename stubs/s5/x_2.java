// Stand-in for Firebase Messaging's RequestDeduplicator (not served): one running request
// per key; the key is freed when its request completes.
package s5;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class x_2 {
    public final Map<String, Object> b = new HashMap<>();

    public synchronized Task<?> a(String key, Supplier<Task<?>> start) {
        Task<?> running = (Task<?>) b.get(key);
        if (running == null) {
            running = start.get().continueWithTask(Runnable::run, new com.applovin.exoplayer2.a.o_2(this, key, 0));
            if (!running.isComplete()) {
                b.put(key, running);
            }
        }
        return running;
    }
}
