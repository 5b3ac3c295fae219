/*
 * Bridges the app's default SharedPreferences to scripts in the JS engine. Scripts read typed
 * values as JSON through getSharedValue and, through monitorSharedValue, ask to be told of changes
 * to a key. The controller registers itself as the preferences' change listener in a coroutine on
 * the main dispatcher, and onSharedPreferenceChanged then evaluates a script call on the listener
 * named for the changed key. Its own scope adds a coroutine name to the caller's context.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import js.JsEngine;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import state.SdkState;

public final class PreferencesController implements PreferenceChangeHandler, SharedPreferences.OnSharedPreferenceChangeListener, CoroutineScope {
    public final JsEngine jsEngine;
    public final CoroutineScope scope;
    public final Lazy preferences;
    /**
     * Maps a preference key to the script expression whose onValueChanged is called; each key
     * holds one listener.
     */
    public final HashMap listeners;

    public PreferencesController(Context context, JsEngine jsEngine, CoroutineScope coroutineScope, SdkState sdkState) {
        this.jsEngine = jsEngine;
        // The coroutine name is added to the passed scope's context.
        this.scope = CoroutineScopeKt.CoroutineScope(coroutineScope.getCoroutineContext().plus(new CoroutineName("PreferencesController")));
        this.preferences = LazyKt.lazy(new DefaultPreferencesProvider(context));
        this.listeners = new HashMap<>();
        jsEngine.addJavascriptInterface("HYPRSharedDataController", this);
        // Listener registration is launched on the main dispatcher, so changes made before it runs
        // are not reported.
        BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PreferenceListenerCoroutine(this, null));
    }

    public final SharedPreferences getPreferences() {
        Object value = this.preferences.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-preferences>(...)");
        return (SharedPreferences) value;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    public String getSharedValue(String key) throws JSONException {
        Intrinsics.checkNotNullParameter(key, "key");
        JSONObject jSONObject = new JSONObject();
        Object obj = getPreferences().getAll().get(key);
        // The stored type picks the typed getter. Absent keys and other types give null, and
        // JSONObject.put with null removes the key, so the result is {}. Example: an Integer 5
        // gives {"value":5}.
        jSONObject.put("value", obj instanceof Boolean ? Boolean.valueOf(getPreferences().getBoolean(key, false)) : obj instanceof String ? getPreferences().getString(key, "") : obj instanceof Integer ? (Object) Integer.valueOf(getPreferences().getInt(key, 0)) : obj instanceof Float ? (Object) Float.valueOf(getPreferences().getFloat(key, 0.0f)) : obj instanceof Long ? (Object) Long.valueOf(getPreferences().getLong(key, 0L)) : null);
        String jSONObject2 = jSONObject.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject2, "jsonObject.toString()");
        return jSONObject2;
    }

    public void monitorSharedValue(String listener, String key) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(key, "key");
        // A later call for the same key replaces the earlier listener.
        this.listeners.put(key, listener);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            // Changes to unmonitored keys are ignored.
            if (this.listeners.containsKey(key) && sharedPreferences != null) {
                Object obj = sharedPreferences.getAll().get(key);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("key", key);
                // A removed key has a null value, so "value" is left out of the JSON.
                jSONObject.put("value", obj);
                String jSONObject2 = jSONObject.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject2, "jsonObject.toString()");
                // For listener L and key k holding true, this runs
                // L.onValueChanged({"key":"k","value":true});.
                this.jsEngine.evaluate(((String) this.listeners.get(key)) + ".onValueChanged(" + jSONObject2 + ");");
            }
        } catch (Throwable throwable) {
            // JSONException from put is a checked exception; rethrow lets it escape this override,
            // which declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so it never fails and the original throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
