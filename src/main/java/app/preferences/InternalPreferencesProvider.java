/*
 * Supplies a private (mode 0) SharedPreferences file under a fixed internal name, separate from
 * the default preferences; LocalStorage opens it lazily through this function.
 */
package app.preferences;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InternalPreferencesProvider extends Lambda implements Function0 {
    public final Context context;

    public InternalPreferencesProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return this.context.getSharedPreferences("hyprmx_prefs_internal", 0);
    }
}
