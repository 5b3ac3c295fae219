/*
 * Builds the process-wide state store and event manager in one static call. initialize makes the
 * store from two data sources, publishes it and subscribes it, then creates an EventManager over
 * SQLite and decodes every stored event into the manager's map. It then registers the manager as a
 * store listener, publishes the manager and starts a one-off background load. Store and manager
 * meet through the listener map and the flags replayed to the new listener, and a second
 * initialize replaces both instance and EventManager.instance.
 */
package analytics.events;

import android.content.Context;
import android.database.Cursor;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All fields are public, so other code may read and change them; initialize assigns instance
 * before its own setup can fail.
 */
public class StateStore {

    public static StateStore instance;

    /**
     * Set to a non-null payload by initialize; the constructor leaves it null.
     */
    public EventPayload current;
    /**
     * Keyed by a random per-registration string; HashMap gives no notification order.
     */
    public Map<String, Listener> listeners = new HashMap<String, Listener>();
    /**
     * None of these flags is set here. initialize only reads them, calling onStateChanged(changed)
     * on the new manager listener when loaded is true and onDisconnected when suspended is true.
     * Both checks run, so a store that is loaded and suspended delivers both calls, state first.
     */
    public boolean suspended = false;
    public boolean loaded = false;
    public boolean changed = false;
    public DataSource localSource;
    public DataSource remoteSource;

    /**
     * Marker type only: initialize casts it to StoreInitParams.
     */
    public interface InitParams {}

    /**
     * payload may be null, but params must be a StoreInitParams. Everything up to the background
     * load, the database read included, runs on the calling thread, and if the cast below throws,
     * instance already points at the new, subscribed store.
     */
    public static void initialize(DataSource local, DataSource remote, EventPayload payload, InitParams params) {
        StateStore store = new StateStore(local, remote);
        if(payload == null) {
            // No state saved, create empty.
            store.current = new EventPayload();
        } else {
            store.current = payload;
        }

        // instance is published before subscribing, so a callback arriving during setup already
        // finds this store.
        instance = store;
        store.remoteSource.subscribe(new StateUpdateCallback(store));

        // Any other InitParams implementation fails here with ClassCastException.
        StoreInitParams initParams = (StoreInitParams) params;
        Context context = initParams.app.context;
        SqlitePersistence persistence = new SqlitePersistence(initParams.storage.config);
        RequestBuilder requestBuilder = new RequestBuilder(initParams);
        ResponseHandler responseHandler = new ResponseHandler(initParams);
        Logger managerLog = EventManager.log;
        managerLog.debug(new StringBuilder("init with persistence: ").append(SqlitePersistence.class.getName()).toString());
        EventManager manager = new EventManager(context, persistence, requestBuilder, responseHandler);

        // Read every persisted event back from the database
        managerLog.debug("loadFromPersistence");
        SqlitePersistence managerPersistence = (SqlitePersistence) manager.persistence;
        Logger persistenceLog = SqlitePersistence.log;
        persistenceLog.debug("getAllEvents");
        SqlitePersistence.SQLiteHelper helper = managerPersistence.helper;
        persistenceLog.debug("SQLiteHelper.getAll");
        // A set drops duplicate key/value rows and loses row order.
        HashSet<Map.Entry<String, String>> entries = new HashSet<>();
        Cursor cursor = null;
        try {
            // A failure while reading ends the loop; the catch logs it and the rows gathered so
            // far are still decoded below.
            cursor = helper.database.rawQuery("SELECT * FROM events", null);
            // A null cursor or empty table yields no entries; the count check keeps moveToFirst
            // from running on no rows.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    String eventKey = cursor.getString(cursor.getColumnIndex("eventKey"));
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    entries.add(new AbstractMap.SimpleEntry<>(eventKey, value));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger errorLog = SqlitePersistence.log;
            errorLog.error(new StringBuilder("SQLiteHelper.getAll exception: ").append(e.getMessage()).toString());
            errorLog.error(AppUtils.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger resultLog = SqlitePersistence.log;
        resultLog.debug(new StringBuilder("SQLiteHelper.getAll returning: ").append(entries.size()).append(" entries").toString());
        resultLog.debug("getAllEvents: returning " + entries.size() + " events");
        // Iteration order is undefined, so if two rows share an eventKey either may win; a row
        // that fails to decode is logged and skipped.
        for (Map.Entry<String, String> entry : entries) {
            try {
                manager.events.put(entry.getKey(), EventCodec.decode(entry.getValue()));
            } catch (Exception e) {
                EventManager.log.error(AppUtils.getStackTrace(e));
            }
        }
        // Example: three rows, one failing to decode and two sharing an eventKey with different
        // values, give 3 entries but log 1 loaded entry.
        EventManager.log.debug(new StringBuilder("loadFromPersistence: loaded ").append(manager.events.size()).append(" entries").toString());

        // Register the manager for state changes, replaying the current state first
        StateStore activeStore = instance;
        EventManagerListener managerListener = new EventManagerListener(manager);
        // The listener is added after state may already have arrived, so loaded and suspended are
        // replayed to it first.
        if (activeStore.loaded) {
            managerListener.onStateChanged(activeStore.changed);
        }
        if (activeStore.suspended) {
            managerListener.onDisconnected();
        }
        // Example key: a random UUID, an underscore, then the current epoch milliseconds.
        String key = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
        // manager.listenerKey holds the same key, tying this map entry to the manager.
        activeStore.listeners.put(key, managerListener);
        manager.listenerKey = key;
        // The manager is published before LoadTask runs on its own background thread, which
        // ends once the task is done.
        EventManager.instance = manager;
        ExecutorService loader = Executors.newSingleThreadExecutor();
        loader.execute(new LoadTask(manager));
        // shutdown lets the queued LoadTask run to the end but accepts no new tasks, and
        // initialize returns without waiting for it.
        loader.shutdown();
    }

    /**
     * Only stores the sources; current stays null and all three flags start false until something
     * sets them.
     */
    public StateStore(DataSource local, DataSource remote) {
        this.localSource = local;
        this.remoteSource = remote;
    }

    /**
     * EventManagerListener is the implementation that initialize registers; onStateChanged
     * receives the store's changed flag.
     */
    public interface Listener {
        void onStateChanged(boolean changed);
        void onDisconnected();
    }
}
