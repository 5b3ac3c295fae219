// Stand-in for Firebase Remote Config's activate step (not served): a fetched snapshot
// that differs from the activated one becomes the activated one; true when that happened.
package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import config.RemoteConfigClient;
import configdata.ConfigSnapshot;

public class ActivateContinuation implements Continuation {
    private final RemoteConfigClient client;
    private final Task<ConfigSnapshot> fetched;
    private final Task<ConfigSnapshot> activated;

    public ActivateContinuation(RemoteConfigClient client, Task fetched, Task activated) {
        this.client = client;
        this.fetched = fetched;
        this.activated = activated;
    }

    @Override
    public Object then(Task task) {
        ConfigSnapshot next = fetched.isSuccessful() ? fetched.getResult() : null;
        if (next == null || (activated.isSuccessful() && next.equals(activated.getResult()))) {
            return Tasks.forResult(false);
        }
        client.activated = next;
        return Tasks.forResult(true);
    }
}
