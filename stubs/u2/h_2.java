// Stand-in for Google DataTransport's AutoValue_EventInternal and its Builder (b: the code).
package u2;

import java.util.HashMap;
import java.util.Map;

public class h_2 extends m_2 {
    public static final class b_2 extends m_2.a_2 {
        public Integer b;
        private String transportName;
        private long eventMillis;
        private long uptimeMillis;
        private l_2 payload;
        final Map<String, String> metadata = new HashMap<>();

        public m_2.a_2 f(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public m_2.a_2 e(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        public m_2.a_2 g(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        public m_2.a_2 d(l_2 payload) {
            this.payload = payload;
            return this;
        }

        public m_2.a_2 a(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        /**
         * Builds even when the transport name, payload or times were never set, unlike an
         * AutoValue builder, which throws IllegalStateException for missing required properties.
         */
        public m_2 b() {
            h_2 event = new h_2();
            event.transportName = transportName;
            event.eventMillis = eventMillis;
            event.uptimeMillis = uptimeMillis;
            event.payload = payload;
            event.code = b;
            event.metadata.putAll(metadata);
            return event;
        }
    }
}
