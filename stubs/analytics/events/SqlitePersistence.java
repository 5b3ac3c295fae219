// Stand-in for the attribution SDK's SQLite persistence: the database that holds the
// table events(eventKey, value).
package analytics.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlitePersistence {
    public static final Logger log = new Logger("SqlitePersistence");

    public static class Config {
        public final Context context;
        public final String name;

        public Config(Context context, String name) {
            this.context = context;
            this.name = name;
        }
    }

    public static class SQLiteHelper extends SQLiteOpenHelper {
        public final SQLiteDatabase database;

        SQLiteHelper(Config config) {
            super(config.context, config.name, null, 1);
            database = getWritableDatabase();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (eventKey TEXT, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public final SQLiteHelper helper;

    public SqlitePersistence(Config config) {
        helper = new SQLiteHelper(config);
    }
}
