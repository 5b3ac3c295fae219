/*
 * Serves as one callback object for several unrelated call sites, with the int kind choosing what
 * the three captured values mean. As a cursor function it either rebuilds stored transport events
 * into a list, or groups dropped-event counts per log source and assembles a metrics record with a
 * time window, a storage size and client info. As an SDK-init listener it gets or creates the
 * interstitial adapter for a configured ad unit and starts at most one load per unit. Its other
 * methods forward the captured values to fixed static helpers.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import b3.e_2;
import b3.k_2;

import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.koushikdutta.quack.JavaObject;
import com.koushikdutta.quack.MemoizeFunc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import u2.h_2;
import u2.l_2;

import ads.AdAdapter;
import ads.BigoInterstitialAdapter;
import ads.LoadCallback;
import ads.InterstitialRegistry;
import ads.SdkInitListener;

import ads.analytics.RemoteAdConfig;

import x2.c_2;
import x2.d_2;
import x2.f_2;

public final class t_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2, b3.n_2.b_2,
        MemoizeFunc, SdkInitListener {

    /**
     * Selects the branch in apply and invoke; in apply, 4 means event loading and any other value
     * means dropped-event metrics.
     */
    public final int c;
    public final Object d;
    public final Object e;
    public final Object f;

    public t_2(Object first, Object second, Object third, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
        this.f = third;
    }

    @Override
    public Object apply(Object input) {
        switch (this.c) {
            case 4: {
                b3.n_2 store = (b3.n_2) this.d;
                List events = (List) this.e;
                u2.q_2 transportContext = (u2.q_2) this.f;
                Cursor cursor = (Cursor) input;
                Objects.requireNonNull(store);
                // Each row becomes one stored event; every row gets the same context, taken from
                // the captured value.
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // Column 7 is nonzero when the payload bytes sit in column 5 of the row
                    // itself.
                    boolean inline = cursor.getInt(7) != 0;
                    u2.m_2.a_2 builder = u2.m_2.a();
                    builder.f(cursor.getString(1));
                    builder.e(cursor.getLong(2));
                    builder.g(cursor.getLong(3));
                    if (inline) {
                        String encoding = cursor.getString(4);
                        // A null encoding column falls back to the store's default encoding
                        // b3.n_2.g.
                        builder.d(new l_2(encoding == null ? b3.n_2.g : new r2.b_2(encoding), cursor.getBlob(5)));
                    } else {
                        // Payload is stored in separate chunks and has to be joined back together.
                        String encoding = cursor.getString(4);
                        // Reads this event's chunks from event_payloads ordered by sequence_num
                        // and hands that cursor to x1.a_2.t through b3.n_2.n to produce the byte
                        // array.
                        builder.d(new l_2(encoding == null ? b3.n_2.g : new r2.b_2(encoding),
                                (byte[]) b3.n_2.n(store.g().query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                        new String[]{String.valueOf(id)}, null, null, "sequence_num"), x1.a_2.t)));
                    }
                    // Column 6 is optional; when it is null, the builder's b field is left unset.
                    if (!cursor.isNull(6)) {
                        ((h_2.b_2) builder).b = Integer.valueOf(cursor.getInt(6));
                    }
                    events.add(new b3.b_2(id, transportContext, builder.b()));
                }
                return null;
            }
            default: {
                b3.n_2 store = (b3.n_2) this.d;
                Map droppedEvents = (Map) this.e;
                x2.a_2.a_3 builder = (x2.a_2.a_3) this.f;
                Cursor cursor = (Cursor) input;
                Objects.requireNonNull(store);
                // Reason codes 0 to 6 map to fixed enum values; for example, code 3 becomes
                // PAYLOAD_TOO_BIG.
                c_2.a_2 unknownReason = c_2.a_2.REASON_UNKNOWN;
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    c_2.a_2 reason;
                    switch (reasonCode) {
                        case 0:
                            reason = unknownReason;
                            break;
                        case 1:
                            reason = c_2.a_2.MESSAGE_TOO_OLD;
                            break;
                        case 2:
                            reason = c_2.a_2.CACHE_FULL;
                            break;
                        case 3:
                            reason = c_2.a_2.PAYLOAD_TOO_BIG;
                            break;
                        case 4:
                            reason = c_2.a_2.MAX_RETRIES_REACHED;
                            break;
                        case 5:
                            reason = c_2.a_2.INVALID_PAYLOD;
                            break;
                        case 6:
                            reason = c_2.a_2.SERVER_ERROR;
                            break;
                        // Any other code, such as 9, is logged and counted as REASON_UNKNOWN
                        // rather than skipped.
                        default:
                            y2.a_2.a("SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                    reasonCode);
                            reason = unknownReason;
                            break;
                    }
                    long count = cursor.getLong(2);
                    // Rows for the same log source share one list, so two rows for source A with
                    // reasons 1 and 2 give one entry holding two counters.
                    if (!droppedEvents.containsKey(logSource)) {
                        droppedEvents.put(logSource, new ArrayList<>());
                    }
                    ((List) droppedEvents.get(logSource)).add(new c_2(count, reason));
                }
                // Each source's list is wrapped read-only before it goes into the builder.
                for (Map.Entry entry : (Set<Map.Entry>) droppedEvents.entrySet()) {
                    builder.b.add(new d_2((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
                }
                long now = store.c.a();
                SQLiteDatabase database = store.g();
                // The last upload time is read inside a transaction; k_2, given the current time,
                // turns the cursor into the reporting window.
                database.beginTransaction();
                f_2 timeWindow;
                try {
                    timeWindow = (f_2) b3.n_2.n(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]), new k_2(now));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                builder.a = timeWindow;
                long pageCount = store.g().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // Database size is page size times page count; for example, 4096 bytes times 250
                // pages gives 1,024,000 bytes.
                long databaseSize = store.g().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The limit comes from the static e_2.a configuration.
                long maxSize = ((b3.a_2) e_2.a).b_4;
                builder.c = new x2.b_2(new x2.e_2(databaseSize, maxSize));
                builder.d = store.f.get();
                // The source list is wrapped read-only in the returned record.
                return new x2.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
            }
        }
    }

    @Override
    public void onSdkInitialized() {
        LoadCallback callback = (LoadCallback) this.d;
        RemoteAdConfig config = (RemoteAdConfig) this.e;
        Activity activity = (Activity) this.f;
        // Single-element holder so the load callback can clear the pending callback.
        LoadCallback[] pendingCallback = {callback};
        // Adapters are kept per ad unit id in a shared registry, so repeated init callbacks reuse
        // one adapter.
        AdAdapter ad = InterstitialRegistry.adapters.get(config.adUnitId);
        if (ad == null) {
            ad = new BigoInterstitialAdapter();
            InterstitialRegistry.adapters.put(config.adUnitId, ad);
        }
        // An ad that is already loaded reports success at once and clears the holder, so the
        // callback fires only once from here.
        if (ad.isReady()) {
            if (pendingCallback[0] != null) {
                pendingCallback[0].onLoadFinished(true);
                pendingCallback[0] = null;
            }
        } else {
            Boolean loading = InterstitialRegistry.loading.get(config.adUnitId);
            // A missing or false loading flag starts a load; while the flag is true, further calls
            // do nothing and the callback is not told.
            if (loading == null || !loading) {
                InterstitialRegistry.loading.put(config.adUnitId, Boolean.TRUE);
                ad.adSource = "oAd";
                // The holder array is passed to r_2 so the load result can reach the same
                // callback.
                ad.load(activity, config.adUnitId, new r_2(config, pendingCallback, 10));
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 0 and 1 pick a_2.r and a_2.N; any other kind uses a_2.F, with the listener
        // appended last.
        switch (this.c) {
            case 0:
                a_2.r((b_2.a_2) this.d, (j_2) this.e, (com.applovin.exoplayer2.h.m_2) this.f, (b_2) listener);
                return;
            case 1:
                a_2.N((b_2.a_2) this.d, (ad) this.e, (com.applovin.exoplayer2.j.h_2) this.f, (b_2) listener);
                return;
            default:
                a_2.F((b_2.a_2) this.d, (com.applovin.exoplayer2.v_2) this.e, (com.applovin.exoplayer2.c.h_2) this.f,
                        (b_2) listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        com.applovin.impl.mediation.debugger.ui.a.c_2.c((com.applovin.impl.mediation.debugger.b.a.a_2) this.d,
                (com.applovin.impl.mediation.debugger.ui.d.a_2) this.e, (com.applovin.impl.sdk.o_2) this.f,
                (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public Object process() {
        // Forwards the captured object, class and name to JavaObject.b and returns its result.
        return JavaObject.b((JavaObject) this.d, (Class) this.e, (String) this.f);
    }
}
