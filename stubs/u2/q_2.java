// Stand-in (compile only; issue 11) for Google DataTransport's TransportContext.
package u2;

public class q_2 {
    public r2.d_2 priority = r2.d_2.DEFAULT;

    public r2.d_2 d() {
        return priority;
    }

    public q_2 e(r2.d_2 priority) {
        q_2 copy = new q_2();
        copy.priority = priority;
        return copy;
    }
}
