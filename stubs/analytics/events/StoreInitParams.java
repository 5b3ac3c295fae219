// Stand-in for the attribution SDK's state-store parameters: the app and the
// persistence settings.
package analytics.events;

import android.content.Context;

public class StoreInitParams implements StateStore.InitParams {
    public static class App {
        public Context context;
    }

    public static class Storage {
        public SqlitePersistence.Config config;
    }

    public final App app = new App();
    public final Storage storage = new Storage();

    public StoreInitParams(Context context) {
        app.context = context;
        storage.config = new SqlitePersistence.Config(context, "singular-events.db");
    }
}
