// Stand-in for Firebase Messaging's FcmBroadcastProcessor (not served): a(...) hands the
// intent to the messaging service through its binding (kept in `bound`, no service runs here);
// c(...) broadcasts an intent.
package s5;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class l_2 {
    public static final Object b = new Object();
    public static final List<Intent> bound = new CopyOnWriteArrayList<>();
    private final Context context;

    public l_2(Context context) {
        this.context = context;
    }

    public static Task<Integer> a(Context context, Intent intent) {
        bound.add(intent);
        return Tasks.forResult((Integer) null);
    }

    public void c(Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }
}
