// Stand-in for Firebase Remote Config's ConfigContainer (not served): configs (b) and A/B
// experiments (d).
package w5;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fetch time or other metadata, unlike the library's container.
 */
public class e_2 {
    public final JSONObject b;
    public final JSONArray d;

    public e_2(JSONObject configs, JSONArray experiments) {
        this.b = configs;
        this.d = experiments;
    }
}
