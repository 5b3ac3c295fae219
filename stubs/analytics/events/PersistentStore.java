// Stand-in for the attribution SDK's persistent key-value store (preferences).
package analytics.events;

import android.content.Context;
import android.content.SharedPreferences;

public class PersistentStore {
    public final SharedPreferences prefs;
    public final boolean encrypt;

    public PersistentStore(Context context, boolean deviceProtected, Boolean encrypt) {
        prefs = context.getSharedPreferences("singular-pref-session", Context.MODE_PRIVATE);
        this.encrypt = Boolean.TRUE.equals(encrypt);
    }
}
