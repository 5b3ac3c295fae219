// Stand-in (compile only; issue 11) for Firebase Remote Config's activate step.
package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import config.RemoteConfigClient;

public class ActivateContinuation implements Continuation {
    public ActivateContinuation(RemoteConfigClient client, Task fetched, Task activated) {
    }

    @Override
    public Object then(Task task) {
        return Tasks.forResult(false);
    }
}
