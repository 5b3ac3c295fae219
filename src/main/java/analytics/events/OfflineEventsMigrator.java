/*
 * Moves events stored in a legacy SQLite database into the current event buffer. The constructor
 * finds the database file by a hash saved in shared preferences and opens it, and migrate must be
 * called afterwards; it does nothing if no file was opened. migrate first reads device identifiers
 * from the config table into fields, then rebuilds each events row as a map with short keys. Each
 * map is turned into a QueuedEvent and added to ReconnectHandler.instance.eventBuffer, and its row
 * is then deleted.
 */
package analytics.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

// Migrates events from the legacy Apsalar SQLite database.
// Reads the old "config"/"events" tables, queues their rows
// through {@link ReconnectHandler}, and then deletes the
// legacy database file.
public class OfflineEventsMigrator {
    public static final Logger log = new Logger("OfflineEventsMigrator");
    /**
     * Set during migrate from config columns 6, 12 and 5 in turn, then copied into every migrated
     * event.
     */
    public String advertisingId;
    public String advertisingUserId;
    public String androidId;
    public Context context;
    /**
     * Stays empty and database stays null when no legacy file exists or opening it throws, which
     * makes migrate return at once.
     */
    public String databasePath = "";
    public SQLiteDatabase database = null;

    public OfflineEventsMigrator(Context ctx) {
        context = ctx;
        SharedPreferences prefs = ctx.getSharedPreferences("ApsalarAppPrefs", Context.MODE_PRIVATE);
        try {
            String hash = prefs.getString("HASH", "");
            File file = ctx.getDatabasePath("Apsalar.sqlite_" + hash);
            if (file.exists()) {
                databasePath = file.getPath();
                // Opened read-write, which the row deletes in migrate need.
                database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (Exception e) {
            // The exception is only logged, so a failed open behaves like a missing file.
            log.errorWithCause("Error in OfflineEventsMigrator", e);
        }
    }

    // Reads the device identifiers from the "config" table, then turns each
    // row of the "events" table into a queued event and deletes that row.
    // Afterwards the legacy database file is deleted.
    public void migrate() {
        if (database == null) {
            log.debug("No database found; skipping.");
            return;
        }
        Cursor configCursor = database.rawQuery("SELECT * FROM config", null);
        if (configCursor != null && configCursor.getCount() != 0) {
            // Each config row overwrites the identifier fields, so when there are several rows the
            // last row's values are kept.
            while (configCursor.moveToNext()) {
                configCursor.getString(0);
                androidId = configCursor.getString(5);
                advertisingId = configCursor.getString(6);
                configCursor.getString(7);
                configCursor.getString(10);
                advertisingUserId = configCursor.getString(12);
                configCursor.getString(11);
                configCursor.getString(8);
                configCursor.getString(9);
            }
            configCursor.close();
            // Events are read only when config has at least one row; otherwise no event is
            // migrated and the file is kept.
            Cursor eventsCursor = database.rawQuery("SELECT * FROM events", null);
            if (eventsCursor != null && eventsCursor.getCount() != 0) {
                int count = 0;
                while (eventsCursor.moveToNext()) {
                    try {
                        HashMap<String,Object> cursorRow = new HashMap<>();
                        cursorRow.put("__TIMESTAMP__", eventsCursor.getString(1));
                        String metadata = eventsCursor.getString(4);
                        // Columns 4 and 5 go to "n" and "e" only when non-empty, so empty values
                        // leave those keys out.
                        if (!AppUtils.isEmpty(metadata)) {
                            cursorRow.put("n", metadata);
                        }
                        metadata = eventsCursor.getString(5);
                        if (!AppUtils.isEmpty(metadata)) {
                            cursorRow.put("e", metadata);
                        }
                        // Column 2 holds the JSON payload. A parse error or a missing key below
                        // throws, and the catch at the end of the loop logs it, so that row is
                        // neither queued nor deleted.
                        JSONObject jsonObj = new JSONObject(eventsCursor.getString(2));
                        int typeCode = eventsCursor.getInt(3);
                        // For type 1 the appName replaces any "n" taken from column 4. Codes other
                        // than 1, 3 and 5 get no __TYPE__ key.
                        if (typeCode == 1) {
                            cursorRow.put("__TYPE__", "SESSION_START");
                            cursorRow.put("n", jsonObj.getString("appName"));
                        } else if (typeCode == 3) {
                            cursorRow.put("__TYPE__", "EVENT");
                        } else if (typeCode == 5) {
                            cursorRow.put("__TYPE__", "RESOLVE");
                        }
                        cursorRow.put("s", jsonObj.getString("sessionId"));
                        cursorRow.put("a", jsonObj.getString("apiKey"));
                        cursorRow.put("ab", jsonObj.getString("abi"));
                        cursorRow.put("p", jsonObj.getString("platform"));
                        cursorRow.put("i", jsonObj.getString("clsPackage"));
                        cursorRow.put("av", jsonObj.getString("appVersion"));
                        cursorRow.put("sdk", jsonObj.getString("sdkVersion"));
                        cursorRow.put("ma", jsonObj.getString("manufacturer"));
                        cursorRow.put("br", jsonObj.getString("brand"));
                        cursorRow.put("mo", jsonObj.getString("model"));
                        cursorRow.put("v", jsonObj.getString("osVersion"));
                        cursorRow.put("c", jsonObj.getString("connType"));
                        cursorRow.put("pr", jsonObj.getString("product"));
                        cursorRow.put("de", jsonObj.getString("device"));
                        // A non-empty advertising ID gives k "AIFA" with the advertising user ID
                        // as "u"; otherwise k is "ANDI" and "u" is the Android ID.
                        if (!AppUtils.isEmpty(advertisingId)) {
                            cursorRow.put("aifa", advertisingId);
                            cursorRow.put("k", "AIFA");
                            cursorRow.put("u", advertisingUserId);
                        } else {
                            cursorRow.put("k", "ANDI");
                            cursorRow.put("u", androidId);
                        }
                        try {
                            QueuedEvent queuedEvent = QueuedEvent.fromJson(new JSONObject(cursorRow).toString());
                            ReconnectHandler.instance.eventBuffer.add(queuedEvent);
                            // The row is deleted only after the event was queued, with its column
                            // 0 id put into the where clause; for example, id "7" gives "id=7".
                            database.delete("events", "id=" + eventsCursor.getString(0), null);
                            count++;
                        } catch (IOException e) {
                            log.errorWithCause("Error in JSON serialization", e);
                        }
                    } catch (Exception e) {
                        log.debug(e.getMessage());
                    }
                }
                eventsCursor.close();
                // The early return in migrate means database is non-null here.
                if (database != null) {
                    // The whole file is deleted, once closed, even if some rows were skipped above.
                    database.close();
                    context.deleteDatabase(databasePath);
                }
                log.debug("Migrated " + count + " events!");
            } else if (eventsCursor != null) {
                eventsCursor.close();
            }
        } else if (configCursor != null) {
            configCursor.close();
        }
        // A kept legacy file is closed here; a deleted one was closed before its delete.
        if (database.isOpen()) {
            database.close();
        }
    }
}
