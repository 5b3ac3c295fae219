/*
 * Wraps one private preferences file with typed getters and setters, shared through INSTANCE.
 */
package app.oad;

import android.content.Context;
import android.content.SharedPreferences;

import app.rating.SharedState;

/**
 * The ad orchestration's preferences ("oad_prefs"), kept in the application context.
 */
public class Prefs {
    public static final Prefs INSTANCE = new Prefs();

    private SharedPreferences preferences() {
        // The file is looked up on every call rather than kept, so SharedState.appContext must be
        // set before the first use.
        return SharedState.appContext.getSharedPreferences("oad_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() saves in the background: the value can be read at once, but the disk write
        // finishes later.
        preferences().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
