/*
 * Gathers several callbacks that share three captured values, with the int kind choosing the
 * target where one interface has more than one. Against the event database it records every
 * over-limit event group as dropped for MAX_RETRIES_REACHED and then deletes those events. After a
 * messaging token is obtained, it stores the token; when the token is new or differs from the
 * cached one and the app is the default instance, it broadcasts a NEW_TOKEN intent. The remaining
 * methods forward their values to fixed helpers.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.impl.mediation.debugger.ui.d.d_2;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.koushikdutta.quack.JavaMethodObject;
import com.koushikdutta.quack.JavaObject;
import com.koushikdutta.quack.MemoizeFunc;

import i4.e_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import s5.l_2;

import x2.c_2;

public final class v_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2, d_2.a_2,
        b3.n_2.b_2, SuccessContinuation, MemoizeFunc {

    public final int c;
    public final Object d;
    public final Object e;
    public final Object f;

    public v_2(Object first, Object second, Object third, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
        this.f = third;
    }

    @Override
    public Object apply(Object input) {
        b3.n_2 store = (b3.n_2) this.d;
        String updateSql = (String) this.e;
        String selectSql = (String) this.f;
        SQLiteDatabase database = (SQLiteDatabase) input;
        Objects.requireNonNull(store);
        // The update runs before the select, so the select sees the updated rows.
        database.compileStatement(updateSql).execute();
        Cursor cursor = database.rawQuery(selectSql, null);
        try {
            while (cursor.moveToNext()) {
                // Each result row supplies a count in column 0 and a log source in column 1,
                // recorded under MAX_RETRIES_REACHED.
                store.e(cursor.getInt(0), c_2.a_2.MAX_RETRIES_REACHED, cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        // Deletion comes last so the rows are counted before they disappear; any event with 16 or
        // more attempts is removed.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public Task then(Object result) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.d;
        String scope = (String) this.e;
        com.google.firebase.messaging.a_2.a_3 cachedToken = (com.google.firebase.messaging.a_2.a_3) this.f;
        String token = (String) result;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.c(firebaseMessaging.d);
        String subtype = firebaseMessaging.d();
        String appVersion = firebaseMessaging.j.a();
        // Locking the store keeps the encode-and-write of the cache entry from interleaving with
        // other holders of the same lock.
        synchronized (store) {
            String encoded = com.google.firebase.messaging.a_2.a_3.a(token, appVersion, System.currentTimeMillis());
            // If encoding yields null, nothing is written, and the token is still returned.
            if (encoded != null) {
                SharedPreferences.Editor edit = store.a.edit();
                edit.putString(store.a(subtype, scope), encoded);
                edit.commit();
            }
        }
        // A missing cache entry or a different token both count as new, so an unchanged token
        // sends no broadcast.
        if (cachedToken == null || !token.equals(cachedToken.a)) {
            e_2 app = firebaseMessaging.a;
            app.a();
            // Only the app named [DEFAULT] gets the broadcast; other app instances just update the
            // cache.
            if ("[DEFAULT]".equals(app.b)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    StringBuilder builder = new StringBuilder("Invoking onNewToken for app: ");
                    e_2 defaultApp = firebaseMessaging.a;
                    defaultApp.a();
                    builder.append(defaultApp.b);
                    Log.d("FirebaseMessaging", builder.toString());
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new l_2(firebaseMessaging.d).c(intent);
            }
        }
        // The token is returned as an already completed task.
        return Tasks.forResult(token);
    }

    @Override
    public void invoke(Object listener) {
        // Kind 0 selects a_2.l; any other kind selects a_2.L.
        switch (this.c) {
            case 0:
                a_2.l((b_2.a_2) this.d, (com.applovin.exoplayer2.v_2) this.e, (h_2) this.f, (b_2) listener);
                return;
            default:
                a_2.L((b_2.a_2) this.d, (j_2) this.e, (com.applovin.exoplayer2.h.m_2) this.f, (b_2) listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        com.applovin.impl.mediation.debugger.ui.a.c_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.d,
                (com.applovin.impl.mediation.debugger.ui.d.a_2) this.e, (com.applovin.impl.sdk.o_2) this.f,
                (MaxDebuggerWaterfallKeywordsActivity) activity);
    }

    @Override
    public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 listAdapter,
            com.applovin.impl.mediation.debugger.ui.d.c_2 item) {
        com.applovin.impl.mediation.debugger.ui.a.d_2.c((com.applovin.impl.mediation.debugger.ui.a.d_2) this.d,
                (List) this.e, (com.applovin.impl.sdk.o_2) this.f, listAdapter, item);
    }

    @Override
    public Object process() {
        // Kind 6 forwards a method array and a list to JavaMethodObject.a; any other kind forwards
        // a class and a name to JavaObject.c.
        switch (this.c) {
            case 6:
                return JavaMethodObject.a((JavaMethodObject) this.d, (Method[]) this.e, (ArrayList) this.f);
            default:
                return JavaObject.c((JavaObject) this.d, (Class) this.e, (String) this.f);
        }
    }
}
