// Stand-in (compile only; issue 11) for Firebase Messaging's RequestDeduplicator.
package s5;

import java.util.HashMap;
import java.util.Map;

public class x_2 {
    public final Map<String, Object> b = new HashMap<>();
}
