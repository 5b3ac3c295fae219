// Stand-in for Firebase Messaging's EnhancedIntentService (not served): an intent whose
// processing task completes is finished.
package s5;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public static int g;
    public final List<Intent> finished = new ArrayList<>();

    public void process(Intent intent, Task<?> processing) {
        processing.addOnCompleteListener(Runnable::run, new com.applovin.exoplayer2.a.o_2(this, intent, 0));
    }

    public void a(Intent intent) {
        finished.add(intent);
    }
}
