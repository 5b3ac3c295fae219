// Stand-in (compile only; issue 11) for FirebaseRemoteConfig's caches and executor, as its activate step reads them.
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import configdata.ConfigSnapshot;

public class RemoteConfigClient {
    public interface Store {
        Task<ConfigSnapshot> get();
    }

    public Store primaryStore = () -> Tasks.forResult(new ConfigSnapshot());
    public Store secondaryStore = () -> Tasks.forResult(new ConfigSnapshot());
    public Executor executor = Runnable::run;
}
