// Stand-in (compile only; issue 11) for Google DataTransport's per-transport count reader.
package b3;

public class j_2 implements n_2.b_2 {
    public j_2(n_2 store, int kind) {
    }

    @Override
    public Object apply(Object input) {
        return null;
    }
}
