/*
 * Holds two objects and a kind, and implements several callback interfaces, each of which casts
 * the pair to the types it needs. The database function gathers pending events and attaches their
 * metadata. The other methods forward to reflection helpers, a scheduler, an intent receiver,
 * native ad loading, removal from a request map, or one of three a_2 dispatch methods. Only
 * process and invoke read the kind, so every other method depends on the constructor having
 * received objects of matching types.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import b3.i_2;

import com.applovin.exoplayer2.an;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.koushikdutta.quack.JavaObject;
import com.koushikdutta.quack.MemoizeFunc;
import com.lmkj.oad.sdk.A3;
import com.lmkj.oad.sdk.ShowNativeAdCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import r2.d_2;

public final class o_2 implements com.applovin.exoplayer2.l.p_2.a_2, c3.b_2.a_2, b3.n_2.b_2, OnCompleteListener, Continuation, MemoizeFunc, ads.SdkInitListener {

    public final int c;
    public final Object d;
    public final Object e;

    public o_2(Object first, Object second, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }

    // Loads pending events for the context and the other priorities, then attaches their metadata.
    @Override
    public Object apply(Object obj) {
        Object first = d;
        Object second = e;
        b3.n_2 store = (b3.n_2) first;
        u2.q_2 transportContext = (u2.q_2) second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The first load, for the context's own priority, is capped at store.e.c(), and that same
        // value caps the total across all priorities.
        List<i_2> events = store.l(database, transportContext, store.e.c());
        d_2[] values = d_2.values();
        int length = values.length;
        for (int index = 0; index < length; index++) {
            d_2 priority = values[index];
            // The context's own priority has already been loaded, so it is skipped here to avoid
            // loading it twice.
            if (priority != transportContext.d()) {
                // This is the budget left for other priorities. For example, a cap of 100 with 60
                // loaded leaves 40, and once the budget reaches zero the loop stops.
                int remaining = store.e.c() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(store.l(database, transportContext.e(priority), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        StringBuilder stringBuilder = new StringBuilder();
        // Builds an IN clause from the event ids; for example, ids 4, 7 and 9 give event_id IN
        // (4,7,9).
        stringBuilder.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            stringBuilder.append(events.get(i).b());
            if (i < events.size() - 1) {
                stringBuilder.append(',');
            }
        }
        stringBuilder.append(')');
        // p_2's apply fills hashMap, mapping each event id to the set of name/value entries read
        // from the metadata rows.
        b3.n_2.n(database.query("event_metadata", new String[] { "event_id", "name", "value" }, stringBuilder.toString(), null, null, null, null), new p_2(hashMap, 5));
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            i_2 event = (i_2) listIterator.next();
            // Events with no metadata stay as loaded. Events with metadata are rebuilt with every
            // pair added and replaced in place through the iterator, so the list order is kept.
            if (hashMap.containsKey(event.b())) {
                u2.m_2.a_2 builder = event.a().j();
                Iterator it = ((Set) hashMap.get(event.b())).iterator();
                while (it.hasNext()) {
                    b3.n_2.c_2 metadata = (b3.n_2.c_2) it.next();
                    builder.a(metadata.a, metadata.b);
                }
                long eventId = event.b();
                u2.q_2 eventContext = event.c();
                u2.m_2 eventInternal = builder.b();
                listIterator.set(new b3.b_2(eventId, eventContext, eventInternal));
            }
        }
        return events;
    }

    @Override
    public Object process() {
        // Kind 7 expects a Method array and a String. Any other kind expects a Constructor array
        // and an ArrayList, and the wrong types would fail the casts.
        switch (c) {
            case 7:
                return JavaObject.e((Method[]) d, (String) e);
            default:
                return JavaObject.a((Constructor[]) d, (ArrayList) e);
        }
    }

    @Override
    public Object execute() {
        a3.i_2 scheduler = (a3.i_2) d;
        Iterable events = (Iterable) e;
        // Hands the events to the scheduler's c.D. The work has no value to give back, so it
        // returns null.
        scheduler.c.D(events);
        return null;
    }

    @Override
    public void onComplete(Task task) {
        s5.i_2 receiver = (s5.i_2) d;
        Intent intent = (Intent) e;
        receiver.a(intent);
    }

    @Override
    public void onSdkInitialized() {
        Activity activity = (A3) d;
        List list = (List) e;
        // Ads load only while the activity is neither finishing nor destroyed, so an init callback
        // that arrives as the screen closes loads nothing.
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                ads.NativeRegistry.loadAds(activity, list, new ShowNativeAdCallback(activity));
            }
        }
    }

    @Override
    public Object then(Task task) {
        s5.x_2 requests = (s5.x_2) d;
        String key = (String) e;
        // The key is removed while holding the requests object's lock, so code that synchronizes
        // on that object sees the map consistently. The task is passed back unchanged.
        synchronized (requests) {
            requests.b.remove(key);
            return task;
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kind 0 forwards an an.a_2 value, kind 1 a String, and every other kind an Exception.
        int i = c;
        if (i == 0) {
            a_2.u((b_2.a_2) d, (an.a_2) e, (b_2) obj);
        } else if (i == 1) {
            a_2.c((b_2.a_2) d, (String) e, (b_2) obj);
        } else {
            a_2.T((b_2.a_2) d, (Exception) e, (b_2) obj);
        }
    }
}
