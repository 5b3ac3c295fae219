// Stand-in (compile only; issue 11) for Google DataTransport's AutoValue_EventInternal and its Builder.
package u2;

public class h_2 extends m_2 {
    public static final class b_2 extends m_2.a_2 {
        public Integer b;

        public m_2.a_2 f(String transportName) {
            return this;
        }

        public m_2.a_2 e(long eventMillis) {
            return this;
        }

        public m_2.a_2 g(long uptimeMillis) {
            return this;
        }

        public m_2.a_2 d(l_2 payload) {
            return this;
        }

        public m_2.a_2 a(String key, String value) {
            return this;
        }

        public m_2 b() {
            return new h_2();
        }
    }
}
