/*
 * Wraps one owner object and a kind behind many callback interfaces, each casting the owner to its
 * own type. It groups metadata cursor rows by event id for the event loading in o_2. It also runs
 * store and scheduler work, and prompts a subscriber when a messaging condition holds. It turns a
 * messaging response bundle into a string or an IOException, finishes activating fetched remote
 * config, and forwards event, buffer and dispatch calls. Only execute and then(Task) read the
 * kind.
 */
package com.applovin.exoplayer2.a;

import a3.k_2;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import b3.d_2;

import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.i.c_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import s5.f0_2;

import v5.e_2;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2, i_2.a_2, c3.b_2.a_2, b3.n_2.b_2, t4.a_2, OnSuccessListener, Continuation {

    public final int c;
    public final Object d;

    public p_2(Object owner, int kind) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public void a(String s, Bundle bundle) {
        ((r4.a_2) d).b.a(s, bundle);
    }

    // Groups the metadata rows by event id.
    @Override
    public Object apply(Object obj) {
        Object owner = d;
        Cursor cursor = (Cursor) obj;
        // Column 0 holds the event id, column 1 the name and column 2 the value, in the order o_2
        // requests them.
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            Map map = (Map) owner;
            Set metadata = (Set) map.get(eventId);
            // A set is created the first time an id appears, so all rows for one id, for example
            // two rows for id 4, go into the same set.
            if (metadata == null) {
                metadata = new HashSet();
                map.put(eventId, metadata);
            }
            metadata.add(new b3.n_2.c_2(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    @Override
    public Object execute() {
        Object obj = d;
        // Kind 2 returns the result of the d_2 owner's C. Any other kind treats the owner as a k_2
        // and passes each transport context from b.G() to c.b with the value 1.
        switch (this.c) {
            case 2:
                return ((d_2) obj).C();
            default:
                for (u2.q_2 transportContext : ((k_2) obj).b.G()) {
                    ((k_2) obj).c.b(transportContext, 1);
                }
                return null;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) d;
        f0_2 subscriber = (f0_2) obj;
        // The subscriber is prompted only when g.b() on the messaging instance is true; otherwise
        // nothing happens.
        if (firebaseMessaging.g.b()) {
            subscriber.f();
        }
    }

    @Override
    public Object then(Task task) throws IOException {
        int i = c;
        // Kind 8 reads a messaging response bundle, and any other kind completes a remote config
        // activation.
        if (i == 8) {
            Object obj = d;
            Objects.requireNonNull((s5.p_2) obj);
            // getResult(IOException.class) rethrows an IOException failure as is. Other failures
            // come out wrapped in a RuntimeExecutionException.
            Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // The keys are checked in order: a registration id wins, then an unregistered value,
            // then the error field.
            String string = bundle.getString("registration_id");
            if (string != null) {
                return string;
            }
            String string2 = bundle.getString("unregistered");
            if (string2 != null) {
                return string2;
            }
            String string3 = bundle.getString("error");
            // An error of RST becomes INSTANCE_ID_RESET and any other error becomes the exception
            // message. A bundle holding none of the three keys is logged and reported as service
            // not available.
            if ("RST".equals(string3)) {
                throw new IOException("INSTANCE_ID_RESET");
            } else if (string3 != null) {
                throw new IOException(string3);
            } else {
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }

        e_2 remoteConfig = (e_2) this.d;
        Objects.requireNonNull(remoteConfig);
        // A failed activation task yields false and leaves the stored configs untouched.
        if (!task.isSuccessful()) {
            return Boolean.FALSE;
        }
        w5.d_2 activatedConfigs = remoteConfig.d;
        // The cached activated-configs task is reset to a completed null result, and the on-disk
        // file is deleted, each step under its own lock.
        synchronized (activatedConfigs) {
            activatedConfigs.c = Tasks.forResult(null);
        }
        w5.i_2 storage = activatedConfigs.b;
        synchronized (storage) {
            storage.a.deleteFile(storage.b);
        }
        // A null activated result still returns true; only the experiments update is skipped.
        if (task.getResult() != null) {
            JSONArray jSONArray = ((w5.e_2) task.getResult()).d;
            // Experiments are pushed only when b is set. Parse or update failures are logged and
            // do not change the true result.
            if (remoteConfig.b != null) {
                try {
                    List<Map<String, String>> experiments = e_2.b(jSONArray);
                    remoteConfig.b.d(experiments);
                }  catch (JSONException e) {
                    Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                }  catch (j4.a_2 ex) {
                    Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", ex);
                }
            }
        } else {
            Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
        }
        return Boolean.TRUE;
    }

    @Override
    public void invoke(Object obj) {
        a_2.h((b_2.a_2) d, (b_2) obj);
    }

    @Override
    public void releaseOutputBuffer(i_2 outputBuffer) {
        // Hands the output buffer back to its c_2 owner through the static c_2.a.
        c_2.a((c_2) d, (com.applovin.exoplayer2.i.k_2) outputBuffer);
    }
}
