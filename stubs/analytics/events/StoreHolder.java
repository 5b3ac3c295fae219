// Stand-in for the attribution SDK's holder of its persistent store.
package analytics.events;

import android.content.Context;

public class StoreHolder {
    public Context context;
    public PersistentStore store;
}
