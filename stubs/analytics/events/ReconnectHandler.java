// Stand-in for the attribution SDK's facade, whose entry class is missing: init() starts
// the SDK's internals the way they imply (event queue, legacy migration, state store, session and
// lifecycle proxy, connectivity receiver, preinstall read). Requests go to Config.baseUrl.
package analytics.events;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReconnectHandler extends EventStore {
    public static class Config {
        public String baseUrl;
        public boolean preinstallEnabled;
        public int maxEvents = 10_000;
        public long sessionTimerMillis = 60_000;
    }

    /** The SDK's worker thread. */
    public static class Worker {
        private final Handler handler;

        Worker() {
            HandlerThread thread = new HandlerThread("attribution-worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }
    }

    public static ReconnectHandler instance;
    public final Config config;
    public final Worker worker = new Worker();
    public final HttpClient client = new HttpClient(error -> EventStore.LOG.error(error));
    public final RequestSender manager = new RequestSender(this);
    public final SessionController session = new SessionController(this);
    public final List<GdprConsentBase> pendingGdpr = new ArrayList<>();
    public final StoreHolder storeHolder = new StoreHolder();
    public EventBuffer eventBuffer;
    public boolean preinstallEnabled;
    public String preinstallData;
    public Object serviceResult;
    public long serviceResultDuration;
    public boolean initialized;

    ReconnectHandler(Context context, Config config) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.preinstallEnabled = config.preinstallEnabled;
    }

    public static ReconnectHandler init(Context context, Config config) throws IOException {
        ReconnectHandler sdk = new ReconnectHandler(context, config);
        sdk.eventBuffer = new EventBuffer(FileQueue.open(sdk.context, "singular-events", config.maxEvents));
        instance = sdk;
        sdk.storeHolder.context = sdk.context;
        new RestoreTask(sdk.storeHolder, Boolean.FALSE).run();
        ActivitySession.instance = ActivitySession.sharedSession = new ActivitySession(UUID.randomUUID().toString());
        ((Application) sdk.context).registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                Application.ActivityLifecycleCallbacks.class.getClassLoader(),
                new Class[]{Application.ActivityLifecycleCallbacks.class}, new ActivityLifecycleHandler(sdk.session)));
        sdk.context.registerReceiver(new ConnectionMonitor.NetworkChangeReceiver(sdk),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        DataSource local = new DeviceIdSources.Saved(sdk.context);
        local.request(null, new InitCallback(local, new DeviceIdSources.Device(sdk.context), new StoreInitParams(sdk.context)));
        Handler handler = sdk.worker.getHandler();
        handler.post(new MigrateEventsTask(sdk));
        handler.post(new ProviderReadTask(sdk, config.sessionTimerMillis));
        return sdk;
    }

    /** Ends the start once the preinstall data is read: the session starts. */
    public void completeInit(long delayMillis) {
        initialized = true;
        worker.getHandler().post(new StartTask(session, delayMillis));
    }

    /** Queues a GDPR request and sends what is pending. */
    public void trackGdpr(GdprConsentBase request) {
        worker.getHandler().post(() -> {
            pendingGdpr.add(request);
            manager.flush();
        });
    }
}
