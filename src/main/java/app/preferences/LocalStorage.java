/*
 * Key-value string store backed by the internal preferences file and exposed to scripts through
 * the JS engine. The file is opened on the first getItem or setItem call, and each value set by
 * setItem is read back by getItem under the same key.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import js.JsEngine;

public final class LocalStorage {

    public final Lazy preferences;

    public LocalStorage(Context context, JsEngine jsEngine) {
        this.preferences = LazyKt.lazy(new app.preferences.InternalPreferencesProvider(context));
        // Scripts reach getItem and setItem through this registration name.
        jsEngine.addJavascriptInterface("hyprMXLocalStorage", this);
    }

    public final String getItem(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual(key, "ad_id_opted_out")) {
            Object value = this.preferences.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-preferences>(...)");
            // This key reads as the string "false" until it is set, while every other absent key
            // gives null. A non-string value stored under a key makes getString throw
            // ClassCastException.
            return ((SharedPreferences) value).getString(key, "false");
        }
        Object value2 = this.preferences.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "<get-preferences>(...)");
        return ((SharedPreferences) value2).getString(key, null);
    }

    public final void setItem(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Object preferences = this.preferences.getValue();
        Intrinsics.checkNotNullExpressionValue(preferences, "<get-preferences>(...)");
        ((SharedPreferences) preferences).edit().putString(key, value).apply();
    }
}
