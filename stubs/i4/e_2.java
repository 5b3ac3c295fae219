// Stand-in for FirebaseApp (not served), under its obfuscated name: the default app.
package i4;

import android.content.Context;

public class e_2 {
    public final String b;
    public final Context context;

    public e_2(String name, Context context) {
        this.b = name;
        this.context = context;
    }

    public void a() {
    }
}
