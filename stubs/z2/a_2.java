// Stand-in (compile only; issue 11) for Google DataTransport's DefaultScheduler.
package z2;

public class a_2 {
    public b3.n_2 d;
    public a3.k_2.a_2 a;
}
