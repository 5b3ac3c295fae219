// Stand-in (compile only; issue 11) for Google DataTransport's WorkInitializer and its WorkScheduler.
package a3;

public class k_2 {
    public interface a_2 {
        void b(u2.q_2 context, int attempt);
    }

    public b3.n_2 b;
    public a_2 c;
}
