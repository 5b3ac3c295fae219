// Stand-in for Google DataTransport's Uploader: sends a context's batch to its backend
// inside the guard's critical sections; a sent batch goes, a rejected one stays.
package a3;

import java.util.List;
import java.util.Map;

public class i_2 {
    public interface Backend {
        /** Sends the events: true when accepted; invalid payload counts per log source go in dropped. */
        boolean send(List<b3.i_2> events, Map<String, Integer> dropped);
    }

    public final b3.n_2 c;
    public final b3.n_2 i;
    public final c3.b_2 guard;

    public i_2(b3.n_2 store) {
        this.c = store;
        this.i = store;
        this.guard = store;
    }

    /** One upload round; whether events are still waiting. */
    public boolean upload(u2.q_2 context, Backend backend) {
        List<b3.i_2> events = (List<b3.i_2>) guard.runCriticalSection(new com.applovin.exoplayer2.a.u_2(this, context, 0));
        if (!events.isEmpty()) {
            Map<String, Integer> dropped = new java.util.HashMap<>();
            if (backend.send(events, dropped)) {
                guard.runCriticalSection(new com.applovin.exoplayer2.a.o_2(this, events, 0));
            }
            if (!dropped.isEmpty()) {
                guard.runCriticalSection(new com.applovin.exoplayer2.a.w_2(this, dropped, 0));
            }
        }
        return (Boolean) guard.runCriticalSection(new com.applovin.exoplayer2.a.w_2(this, context, 6));
    }
}
