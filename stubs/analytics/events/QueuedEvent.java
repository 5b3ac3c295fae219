// Stand-in for the attribution SDK's queued event: the JSON parameters of one API call.
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueuedEvent {
    public final JSONObject params;

    public QueuedEvent(JSONObject params) {
        this.params = params;
    }

    public static QueuedEvent fromJson(String json) throws JSONException {
        return new QueuedEvent(new JSONObject(json));
    }

    public String toJson() {
        return params.toString();
    }
}
