// Stand-in for Google DataTransport's EventInternal and its Builder: transport name,
// event and uptime millis, payload, optional code and metadata.
package u2;

import java.util.HashMap;
import java.util.Map;

public class m_2 {
    public abstract static class a_2 {
        public abstract a_2 f(String transportName);

        public abstract a_2 e(long eventMillis);

        public abstract a_2 g(long uptimeMillis);

        public abstract a_2 d(l_2 payload);

        public abstract a_2 a(String key, String value);

        public abstract m_2 b();
    }

    public String transportName;
    public long eventMillis;
    public long uptimeMillis;
    public l_2 payload;
    public Integer code;
    public final Map<String, String> metadata = new HashMap<>();

    public static a_2 a() {
        return new h_2.b_2();
    }

    /** A builder holding this event's values. */
    public a_2 j() {
        h_2.b_2 builder = new h_2.b_2();
        builder.f(transportName).e(eventMillis).g(uptimeMillis).d(payload);
        builder.b = code;
        builder.metadata.putAll(metadata);
        return builder;
    }
}
