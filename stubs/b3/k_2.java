// Stand-in (compile only; issue 11) for Google DataTransport's last-upload time window reader.
package b3;

public class k_2 implements n_2.b_2 {
    public k_2(long now) {
    }

    @Override
    public Object apply(Object input) {
        return new x2.f_2();
    }
}
