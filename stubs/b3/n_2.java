// Stand-in for Google DataTransport's SQLiteEventStore, under the obfuscated names the merged
// classes call (transport-runtime's public classes carry other names and keep these members private).
// A small SQLite event store: contexts, events (payloads inline or in chunks), metadata, dropped
// counts. Its transaction and critical-section runners are what the merged lambdas are handed to.
package b3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class n_2 implements d_2, c3.b_2 {
    public interface b_2 {
        Object apply(Object input);
    }

    public interface Clock {
        long a();
    }

    public static class c_2 {
        public final String a;
        public final String b;

        public c_2(String name, String value, Object unused) {
            this.a = name;
            this.b = value;
        }
    }

    public static r2.b_2 g = new r2.b_2("proto");
    /** Events older than this are cleaned up. */
    public static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;
    public final b3.a_2 e;
    public final Clock c;
    public final Supplier<String> f;
    private final SQLiteDatabase database;

    /**
     * Creates the tables here on a database it is handed, unlike DataTransport's SQLiteEventStore,
     * which gets its database from a versioned schema manager that runs migrations.
     */
    public n_2(SQLiteDatabase database, b3.a_2 config, Clock clock, Supplier<String> packageName) {
        this.database = database;
        this.e = config;
        this.c = clock;
        this.f = packageName;
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB, code INTEGER,"
                + " num_attempts INTEGER NOT NULL DEFAULT 0, inline INTEGER NOT NULL DEFAULT 1)");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        database.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
    }

    public static Object n(Cursor cursor, b_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public SQLiteDatabase g() {
        return database;
    }

    /** Runs the function on the database in one transaction. */
    public Object inTransaction(b_2 function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object runCriticalSection(c3.b_2.a_2 section) {
        return inTransaction(db -> section.execute());
    }

    public Long i(SQLiteDatabase db, u2.q_2 context) {
        try (Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                new String[]{context.backendName, String.valueOf(context.d().ordinal())})) {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }

    public List<i_2> l(SQLiteDatabase db, u2.q_2 context, int limit) {
        List<i_2> events = new ArrayList<>();
        Long contextId = i(db, context);
        if (contextId != null) {
            n(db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"},
                    "context_id = ?", new String[]{contextId.toString()}, null, null, "_id", String.valueOf(limit)),
                    new com.applovin.exoplayer2.a.t_2(this, events, context, 4));
        }
        return events;
    }

    /** Adds count to the dropped events of this reason and log source. */
    public void e(long count, x2.c_2.a_2 reason, String logSource) {
        String[] key = {logSource, String.valueOf(reason.ordinal())};
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", key);
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[]{count, logSource, reason.ordinal()});
    }

    /** Whether the context has events waiting. */
    public Object I(u2.q_2 context) {
        return inTransaction(new com.applovin.exoplayer2.a.w_2(this, context, 0));
    }

    /** The next batch of the context's events, up to the configured size, other priorities filling up. */
    public Object J(u2.q_2 context) {
        return inTransaction(new com.applovin.exoplayer2.a.o_2(this, context, 0));
    }

    /** The events were sent: they go. */
    public void D(Iterable events) {
        for (Object event : events) {
            String[] id = {String.valueOf(((i_2) event).b())};
            database.delete("event_metadata", "event_id = ?", id);
            database.delete("event_payloads", "event_id = ?", id);
            database.delete("events", "_id = ?", id);
        }
    }

    /**
     * Never compares the store's size with the configured storage limit, unlike DataTransport's
     * SQLiteEventStore, which records the event as dropped because the cache is full and stores
     * nothing.
     */
    public void H(u2.q_2 context, u2.m_2 event) {
        Long contextId = i(database, context);
        if (contextId == null) {
            ContentValues row = new ContentValues();
            row.put("backend_name", context.backendName);
            row.put("priority", context.d().ordinal());
            contextId = database.insert("transport_contexts", null, row);
        }
        byte[] bytes = event.payload.bytes;
        boolean inline = bytes.length <= e.maxBlobByteSizePerRow;
        ContentValues row = new ContentValues();
        row.put("context_id", contextId);
        row.put("transport_name", event.transportName);
        row.put("timestamp_ms", event.eventMillis);
        row.put("uptime_ms", event.uptimeMillis);
        row.put("payload_encoding", event.payload.encoding.name);
        row.put("code", event.code);
        row.put("inline", inline);
        row.put("payload", inline ? bytes : new byte[0]);
        long id = database.insert("events", null, row);
        for (int start = 0, seq = 1; !inline && start < bytes.length; start += e.maxBlobByteSizePerRow, seq++) {
            ContentValues chunk = new ContentValues();
            chunk.put("sequence_num", seq);
            chunk.put("event_id", id);
            chunk.put("bytes", java.util.Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + e.maxBlobByteSizePerRow)));
            database.insert("event_payloads", null, chunk);
        }
        for (Map.Entry<String, String> entry : event.metadata.entrySet()) {
            ContentValues meta = new ContentValues();
            meta.put("event_id", id);
            meta.put("name", entry.getKey());
            meta.put("value", entry.getValue());
            database.insert("event_metadata", null, meta);
        }
    }

    /** The contexts that have events. */
    public Iterable<u2.q_2> G() {
        List<u2.q_2> contexts = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT backend_name, priority FROM transport_contexts"
                + " WHERE _id IN (SELECT context_id FROM events)", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new u2.q_2(cursor.getString(0)).e(r2.d_2.values()[cursor.getInt(1)]));
            }
        }
        return contexts;
    }

    /** Deletes events older than MAX_AGE_MS, counting them as dropped. */
    @Override
    public int C() {
        return (Integer) inTransaction(new com.applovin.exoplayer2.a.n_2(this, c.a() - MAX_AGE_MS));
    }

    /** The dropped-event counts, the time window since the last upload and the storage use. */
    public x2.a_2 loadClientMetrics() {
        return (x2.a_2) inTransaction(db -> n(((SQLiteDatabase) db).rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", null),
                new com.applovin.exoplayer2.a.t_2(this, new java.util.LinkedHashMap<>(), new x2.a_2.a_3(), 0)));
    }
}
