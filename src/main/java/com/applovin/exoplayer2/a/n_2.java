/*
 * Holds an owner and a cutoff timestamp for two callbacks. Run against a database, it removes
 * events older than the cutoff. Run as a dispatch callback, it passes the timestamp to a_2.j.
 */
package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;

import b3.j_2;

import java.util.Objects;

public final class n_2 implements com.applovin.exoplayer2.l.p_2.a_2, b3.n_2.b_2 {
    public final Object d;
    public final long c;

    public n_2(Object owner, long cutoffTimestamp) {
        this.d = owner;
        this.c = cutoffTimestamp;
    }

    // Counts the old events per transport before deleting them.
    @Override
    public Object apply(Object obj) {
        b3.n_2 store = (b3.n_2) d;
        long cutoffTimestamp = c;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Objects.requireNonNull(store);
        String[] args = {String.valueOf(cutoffTimestamp)};
        // The grouped counts have to be read first, because once the delete has run those rows no
        // longer exist to be counted.
        b3.n_2.n(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                args), new j_2(store, 0));
        // The result is the number of deleted rows, boxed from delete's int.
        return database.delete("events", "timestamp_ms < ?", args);
    }

    @Override
    public void invoke(Object obj) {
        a_2.j((b_2.a_2) d, c, (b_2) obj);
    }
}
