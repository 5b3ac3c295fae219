/*
 * Keeps two objects and a kind behind ad, callback, task and dispatch interfaces, each method
 * casting the pair to its own types. It clears the interstitial loading flag and forwards a load
 * success once. It fans a result out to two listeners and starts interstitial loading after SDK
 * init. It redirects an intent start or records a remote config fetch outcome, and forwards events
 * to a_2 dispatch methods. Only then and the one-argument invoke read the kind.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Date;
import java.util.Objects;

import s5.l_2;

import v5.h_2;

import ads.LoadCallback;
import ads.InterstitialRegistry;

public final class r_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.l.p_2.b_2, app.callback.Callbacks.ResultListener, Continuation, ads.SdkInitListener, LoadCallback {

    public final int c;
    public final Object d;
    public final Object e;

    public r_2(Object first, Object second, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }

    @Override
    public void onLoadFinished(boolean z) {
        ads.analytics.RemoteAdConfig config = (ads.analytics.RemoteAdConfig) this.d;
        LoadCallback[] adapterShims = (LoadCallback[]) this.e;
        // The ad unit is marked as not loading on every finish, success or not, before the wrapped
        // callback is considered.
        InterstitialRegistry.loading.put(config.adUnitId, Boolean.FALSE);
        // Only the first success reaches adapterShims[0]. Clearing the slot stops a later success
        // from calling it again.
        if ((adapterShims[0] != null) && z) {
            adapterShims[0].onLoadFinished(true);
            adapterShims[0] = null;
        }
    }

    @Override
    public void onResult(app.callback.CallbackResult provider) {
        app.callback.Callbacks.ResultListener firstHandler = (app.callback.Callbacks.ResultListener) this.d;
        app.callback.Callbacks.ResultListener secondHandler = (app.callback.Callbacks.ResultListener) this.e;
        // Both listeners get the same provider, d first and then e; if the first throws, the
        // second is not called.
        firstHandler.onResult(provider);
        secondHandler.onResult(provider);
    }

    @Override
    public void onSdkInitialized() {
        Activity activity = (Activity) this.d;
        ads.analytics.RemoteAdConfig config = (ads.analytics.RemoteAdConfig) this.e;
        // Loads the config's interstitial unit list with the activity given at construction.
        InterstitialRegistry.load(activity, config.interstitialAdUnits);
    }

    @Override
    public Object then(Task task) {
        int i = c;
        // Kind 7 handles the result of starting an intent and any other kind a remote config
        // fetch. On versions below O, or with any code other than 402, the original task is
        // returned.
        if (i == 7) {
            Context context = (Context) this.d;
            Intent intent = (Intent) this.e;
            // 402 means the service could not be started, so the intent goes through the binder instead.
            return PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402
                    ? l_2.a(context, intent).continueWith(s5.k_2.c, com.applovin.exoplayer2.a0_2.x) : task;
        }

        com.google.firebase.remoteconfig.internal.b_2 fetchHandler = (com.google.firebase.remoteconfig.internal.b_2) this.d;
        Date date = (Date) this.e;
        Objects.requireNonNull(fetchHandler);
        // A successful fetch stores status -1 and the fetch time in milliseconds; for example, a
        // Date of 1000 ms stores 1000.
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.c_2 metadata = fetchHandler.h_4;
            // Each edit runs under metadata.b's lock and is written with apply, which saves
            // asynchronously.
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
            return task;
        }
        Exception exception = task.getException();
        // A failed task that carries no exception is returned without any status update.
        if (exception == null) {
            return task;
        }
        // An h_2 failure stores status 2 and any other exception stores status 1. The original
        // task is returned either way, so callers still see the failure.
        if (exception instanceof h_2) {
            com.google.firebase.remoteconfig.internal.c_2 metadata = fetchHandler.h_4;
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", 2).apply();
            }
        } else {
            com.google.firebase.remoteconfig.internal.c_2 metadata = fetchHandler.h_4;
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", 1).apply();
            }
        }
        return task;
    }

    @Override
    public void invoke(Object obj) {
        // Kind 0 forwards a g.a_2, kind 1 an Exception, kind 2 an e_2 and kind 4 an am. Kind 3 and
        // any other value forward an ac.
        int i = this.c;
        if (i == 0) {
            a_2.d0((b_2.a_2) this.d, (com.applovin.exoplayer2.g.a_2) this.e, (b_2) obj);
        } else if (i == 1) {
            a_2.o((b_2.a_2) this.d, (Exception) this.e, (b_2) obj);
        } else if (i == 2) {
            a_2.s((b_2.a_2) this.d, (e_2) this.e, (b_2) obj);
        } else if (i == 4) {
            a_2.k((b_2.a_2) this.d, (am) this.e, (b_2) obj);
        } else {
            a_2.V((b_2.a_2) this.d, (ac) this.e, (b_2) obj);
        }
    }

    @Override
    public void invoke(Object obj, com.applovin.exoplayer2.l.m_2 flags) {
        // The two-argument form ignores the kind and passes the an value and the flags to a_2.M
        // with d as its a_2.
        a_2.M((a_2) this.d, (an) this.e, (b_2) obj, flags);
    }
}
