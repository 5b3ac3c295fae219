// Stand-in for the attribution SDK's persisted-event codec: a stored value is JSON.
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public class EventCodec {
    public static JSONObject decode(String value) throws JSONException {
        return new JSONObject(value);
    }
}
