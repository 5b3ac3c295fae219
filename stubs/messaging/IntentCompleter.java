// Stand-in for Firebase Messaging's wakeful-intent completion (not served): the intents
// whose wake lock was released.
package messaging;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IntentCompleter {
    public static final List<Intent> completed = new CopyOnWriteArrayList<>();

    public static void complete(Intent intent) {
        completed.add(intent);
    }
}
