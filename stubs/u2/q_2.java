// Stand-in for Google DataTransport's TransportContext: a backend and a priority.
package u2;

public class q_2 {
    public final String backendName;
    /**
     * Priority is a public, writable field here, whereas the library's context is immutable.
     */
    public r2.d_2 priority = r2.d_2.DEFAULT;

    public q_2(String backendName) {
        this.backendName = backendName;
    }

    public r2.d_2 d() {
        return priority;
    }

    public q_2 e(r2.d_2 priority) {
        q_2 copy = new q_2(backendName);
        copy.priority = priority;
        return copy;
    }
}
