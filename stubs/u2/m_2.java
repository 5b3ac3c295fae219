// Stand-in (compile only; issue 11) for Google DataTransport's EventInternal and its Builder.
package u2;

public class m_2 {
    public abstract static class a_2 {
        public abstract a_2 f(String transportName);

        public abstract a_2 e(long eventMillis);

        public abstract a_2 g(long uptimeMillis);

        public abstract a_2 d(l_2 payload);

        public abstract a_2 a(String key, String value);

        public abstract m_2 b();
    }

    public static a_2 a() {
        return new h_2.b_2();
    }

    public a_2 j() {
        return new h_2.b_2();
    }
}
