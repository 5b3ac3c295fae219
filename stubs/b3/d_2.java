// Stand-in (compile only; issue 11) for Google DataTransport's event store clean-up owner.
package b3;

public class d_2 {
    public Object C() {
        return null;
    }
}
