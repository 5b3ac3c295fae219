/*
 * Supplies the app's default SharedPreferences, the same file that PreferenceManager uses, opened
 * in private mode (0); PreferencesController wraps it in a lazy value so the file opens on first
 * use.
 */
package app.preferences;

import android.content.Context;
import android.preference.PreferenceManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultPreferencesProvider extends Lambda implements Function0 {
    public final Context context;

    public DefaultPreferencesProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return this.context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this.context), 0);
    }
}
