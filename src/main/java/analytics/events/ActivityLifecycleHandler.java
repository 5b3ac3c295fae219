/*
 * Routes calls made through a dynamic proxy to foreground and background handling, matching on the
 * invoked method's name. A resume posts an EnterForegroundTask. A pause first hands any current
 * ActivitySession to a one-off worker, then posts an ExitForegroundTask. Both tasks carry the time
 * the call arrived and are posted through the session's reconnect handler worker, so they run
 * there rather than on the calling thread. Every invocation returns null, whatever the method.
 */
package analytics.events;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityLifecycleHandler implements InvocationHandler {
    public static final Logger LOG = new Logger(ActivityLifecycleHandler.class.getSimpleName());
    public final SessionController session;

    public ActivityLifecycleHandler(SessionController session) {
        this.session = session;
        // Marks the session as having a registered proxy as soon as the handler is built, before
        // any callback can arrive.
        this.session.proxyRegistered = true;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onActivityResumed".equals(method.getName())) {
            // The timestamp is taken once, when the call arrives, and is used for both the log and
            // the task, so queueing delay does not shift the recorded time.
            long currentTimeMillis = System.currentTimeMillis();
            Object[] formatArgs = {currentTimeMillis};
            // Reads Logger's shared static switches directly and builds the same prefix
            // Logger.formatMessage would, under the "Session" label.
            if (Logger.enabled && Logger.level <= Log.DEBUG) {
                String message = String.format("onEnterForeground() At %d", formatArgs);
                Log.d("Singular",
                        String.format("%s [%s] - %s", "Session", String.format("%s", Thread.currentThread().getName()),
                                message));
            }
            ReconnectHandler handler = session.reconnectHandler;
            EnterForegroundTask task = new EnterForegroundTask(session, currentTimeMillis);
            handler.worker.getHandler().post(task);
        } else if ("onActivityPaused".equals(method.getName())) {
            // Reads the shared static ActivitySession. When there is none, the worker step is
            // skipped but the exit task is still posted.
            ActivitySession activitySession = ActivitySession.instance;
            if (activitySession != null) {
                // Each pause starts a new single-thread executor for the pending activity session
                // work; it shuts down once that work is done.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new EventWorker(activitySession));
                executor.shutdown();
            }
            long currentTimeMillis = System.currentTimeMillis();
            Object[] formatArgs = {currentTimeMillis};
            if (Logger.enabled && Logger.level <= Log.DEBUG) {
                String message = String.format("onExitForeground() At %d", formatArgs);
                Log.d("Singular",
                        String.format("%s [%s] - %s", "Session", String.format("%s", Thread.currentThread().getName()),
                                message));
            }
            ReconnectHandler handler = session.reconnectHandler;
            ExitForegroundTask task = new ExitForegroundTask(session, currentTimeMillis);
            handler.worker.getHandler().post(task);
        }
        // Null is returned for every method, including any that is neither a resume nor a pause;
        // those calls are otherwise ignored.
        return null;
    }
}
