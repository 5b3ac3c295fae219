// Stand-in for the attribution SDK's event manager: the persisted events by key and
// the state it was told of.
package analytics.events;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EventManager {
    public static final Logger log = new Logger("EventManager");
    public static EventManager instance;
    public final Context context;
    public final Object persistence;
    public final RequestBuilder requestBuilder;
    public final ResponseHandler responseHandler;
    public final Map<String, Object> events = new HashMap<>();
    public String listenerKey;
    public volatile boolean ready;
    public boolean connected;
    public int stateChanges;

    public EventManager(Context context, SqlitePersistence persistence, RequestBuilder requestBuilder, ResponseHandler responseHandler) {
        this.context = context;
        this.persistence = persistence;
        this.requestBuilder = requestBuilder;
        this.responseHandler = responseHandler;
    }
}
