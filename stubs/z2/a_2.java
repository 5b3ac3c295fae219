// Stand-in for Google DataTransport's DefaultScheduler: an event is stored, then its
// context's upload scheduled, in one critical section.
package z2;

public class a_2 {
    public final b3.n_2 d;
    public final a3.k_2.a_2 a;

    public a_2(b3.n_2 store, a3.k_2.a_2 scheduler) {
        this.d = store;
        this.a = scheduler;
    }

    public void schedule(u2.q_2 context, u2.m_2 event) {
        // Runs on the caller's thread with no backend lookup or completion callback, unlike the
        // library's executor-based scheduler.
        d.runCriticalSection(new com.applovin.exoplayer2.a.s_2(this, context, event));
    }
}
