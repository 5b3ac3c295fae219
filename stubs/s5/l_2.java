// Stand-in (compile only; issue 11) for Firebase Messaging's FcmBroadcastProcessor.
package s5;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class l_2 {
    public static final Object b = new Object();
    private final Context context;

    public l_2(Context context) {
        this.context = context;
    }

    public static Task<Integer> a(Context context, Intent intent) {
        return Tasks.forResult(-1);
    }

    public void c(Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }
}
