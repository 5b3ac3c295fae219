/*
 * Bundles two captured values behind several callbacks, with the int kind picking the target in
 * execute and invoke. Against the event store it answers whether any event exists for a context,
 * or records per-source dropped counts as INVALID_PAYLOD. When a remote-config fetch completes, it
 * reads the remote_config string, falling back to defaults. It then persists and parses a changed
 * value, and starts ad SDK initialization once the parsed config has an ad key and interstitial
 * units.
 */
package com.applovin.exoplayer2.a;

import a3.i_2;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.applovin.exoplayer2.ak;
import com.applovin.impl.mediation.debugger.ui.a.d_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapters.BigoAdsMediationAdapter;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

import ads.AppLovinInitializer;

import w5.e_2;
import w5.g_2;

import x2.c_2;

import app.oad.FallbackStarter;
import app.oad.Prefs;
import app.oad.RemoteConfigManager;
import ads.analytics.RemoteAdConfig;

public final class w_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2,
        MaxAdapter.OnCompletionListener, c3.b_2.a_2, b3.n_2.b_2, OnCompleteListener {

    public final int c;
    public final Object d;
    public final Object e;

    /**
     * Used for the remote-config completion callback; kind 9 marks it, and the cached string is
     * compared against the fetched one.
     */
    public w_2(String cachedConfig, Context context) {
        this.c = 9;
        this.e = cachedConfig;
        this.d = context;
    }

    public w_2(Object first, Object second, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }

    @Override
    public Object apply(Object input) {
        b3.n_2 store = (b3.n_2) this.d;
        u2.q_2 transportContext = (u2.q_2) this.e;
        SQLiteDatabase database = (SQLiteDatabase) input;
        Long contextId = store.i(database, transportContext);
        // A context with no id yields false without running the events query.
        return contextId == null ? Boolean.FALSE : (Boolean) b3.n_2.n(store.g().rawQuery(
                "SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), x1.a_2.s);
    }

    @Override
    public Object execute() {
        switch (this.c) {
            // Kind 6 asks the owner's c member about the context; any other kind treats the second
            // value as a map from log source to dropped count.
            case 6: {
                i_2 owner = (i_2) this.d;
                u2.q_2 transportContext = (u2.q_2) this.e;
                return owner.c.I(transportContext);
            }
            default: {
                i_2 owner = (i_2) this.d;
                Map droppedEvents = (Map) this.e;
                Objects.requireNonNull(owner);
                for (Map.Entry entry : (Set<Map.Entry>) droppedEvents.entrySet()) {
                    // Each entry is recorded under INVALID_PAYLOD; for example, source A with
                    // value 3 gives e(3, INVALID_PAYLOD, A).
                    owner.i.e(((Integer) entry.getValue()).intValue(), c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        String cachedConfig = (String) this.e;
        Context context = (Context) this.d;
        g_2 handler = RemoteConfigManager.remoteConfigClient.h;
        // The active config set is read first; a missing set or a missing key both leave the value
        // null.
        e_2 activeConfigs = g_2.a(handler.c);
        String defaultValue = null;
        String value;
        if (activeConfigs != null) {
            try {
                value = activeConfigs.b.getString("remote_config");
            } catch (JSONException ignored) {
                value = null;
            }
        } else {
            value = null;
        }
        // Each registered listener is handed the key and the current configs on the handler's
        // executor, while the listener list's lock is held.
        if (value != null) {
            // Notify the registered listeners about the activated value.
            e_2 configs = g_2.a(handler.c);
            if (configs != null) {
                synchronized (handler.a) {
                    for (BiConsumer<String, e_2> listener : handler.a) {
                        handler.b.execute(new com.applovin.exoplayer2.m.q_2(listener, "remote_config", configs, 2));
                    }
                }
            }
        } else {
            // With no active value, the default set is tried; if that fails too, a warning is
            // logged and the value becomes empty.
            e_2 defaults = g_2.a(handler.d);
            if (defaults != null) {
                try {
                    defaultValue = defaults.b.getString("remote_config");
                } catch (JSONException ignored) {
                }
            }
            if (defaultValue != null) {
                value = defaultValue;
            } else {
                Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "String", "remote_config"));
                value = "";
            }
        }
        // An empty value, or one equal to the cached string, stops here, so nothing is saved or
        // reinitialized.
        if (value.isEmpty() || value.equals(cachedConfig)) {
            return;
        }
        // The new raw string is saved before parsing, so it becomes the next cached value even if
        // parsing yields null.
        Prefs.INSTANCE.putString("remote_config", value);
        RemoteConfigManager.remoteConfig = RemoteConfigManager.parseRemoteConfig(value);
        RemoteAdConfig config = RemoteConfigManager.remoteConfig;
        // Initialization needs a parsed config with an ad key and at least one interstitial unit.
        if (config == null || config.adKey == null || config.interstitialAdUnits == null || config.interstitialAdUnits.isEmpty()) {
            return;
        }
        AppLovinInitializer.initialize(context, RemoteConfigManager.remoteConfig.adKey, FallbackStarter.INTERSTITIALS);
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 0 to 2 pick E, K and g0; any other kind passes the second value to a_2.v.
        switch (this.c) {
            case 0:
                a_2.E((b_2.a_2) this.d, (String) this.e, (b_2) listener);
                return;
            case 1:
                a_2.K((b_2.a_2) this.d, (Exception) this.e, (b_2) listener);
                return;
            case 2:
                a_2.g0((b_2.a_2) this.d, (ak) this.e, (b_2) listener);
                return;
            default:
                a_2.v((b_2.a_2) this.d, (com.applovin.exoplayer2.m.o_2) this.e, (b_2) listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        d_2.d((com.applovin.impl.mediation.debugger.b.a.a_2) this.d, (com.applovin.impl.sdk.o_2) this.e,
                (MaxDebuggerAdUnitWaterfallsListActivity) activity);
    }

    @Override
    public void onCompletion(MaxAdapter.InitializationStatus initializationStatus, String message) {
        // Passes the flag, the runnable and the init result to BigoAdsMediationAdapter.b.
        BigoAdsMediationAdapter.b((AtomicBoolean) this.d, (Runnable) this.e, initializationStatus, message);
    }
}
