// Stand-in for Google DataTransport's WorkInitializer and its WorkScheduler: at start, each
// context with events gets an upload scheduled.
package a3;

public class k_2 {
    public interface a_2 {
        void b(u2.q_2 context, int attempt);
    }

    public final b3.n_2 b;
    public final a_2 c;

    public k_2(b3.n_2 store, a_2 scheduler) {
        this.b = store;
        this.c = scheduler;
    }

    public void ensureContextsScheduled() {
        b.runCriticalSection(new com.applovin.exoplayer2.a.p_2(this, 0));
    }
}
