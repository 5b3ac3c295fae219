// Stand-in (compile only; issue 11) for Firebase Messaging's wakeful-intent completion.
package messaging;

import android.content.Intent;

public class IntentCompleter {
    public static void complete(Intent intent) {
    }
}
