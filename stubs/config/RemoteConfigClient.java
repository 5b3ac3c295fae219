// Stand-in for FirebaseRemoteConfig's caches and executor, as its activate step reads
// them (not served): the fetched (primary) and activated (secondary) snapshots.
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import configdata.ConfigSnapshot;

public class RemoteConfigClient {
    public interface Store {
        Task<ConfigSnapshot> get();
    }

    public ConfigSnapshot fetched;
    public ConfigSnapshot activated;
    public Store primaryStore = () -> Tasks.forResult(fetched);
    public Store secondaryStore = () -> Tasks.forResult(activated);
    public Executor executor = Runnable::run;
}
