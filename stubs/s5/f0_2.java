// Stand-in for Firebase Messaging's TopicsSubscriber (not served): f() applies the queued topic
// operations to the local topic set and completes the tasks that wait for them.
package s5;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class f0_2 {
    public final d0_2 h = new d0_2();
    public final Map<String, ArrayDeque> e = new HashMap<>();
    public final Set<String> topics = new HashSet<>();

    public void f() {
        String operation;
        while ((operation = h.b.items.poll()) != null) {
            String[] parts = operation.split("!", 2);
            if ("S".equals(parts[0])) {
                topics.add(parts[1]);
            } else {
                topics.remove(parts[1]);
            }
            ArrayDeque waiting;
            synchronized (e) {
                waiting = e.remove(operation);
            }
            if (waiting != null) {
                for (Object source : waiting) {
                    ((TaskCompletionSource) source).trySetResult(null);
                }
            }
        }
    }
}
