// Stand-in for the attribution SDK's main instance as its migration task sees it: the
// app context. ReconnectHandler, the facade, is this instance.
package analytics.events;

import android.content.Context;

public class EventStore {
    public static final Logger LOG = new Logger("Singular");
    public Context context;
}
