// Stand-in (compile only; issue 11) for Firebase Messaging's EnhancedIntentService.
package s5;

import android.content.Intent;

public class i_2 {
    public static int g;

    public void a(Intent intent) {
    }
}
