// Stand-in for Google DataTransport's count reader: each (count, transport) row is
// recorded as dropped for being too old.
package b3;

import android.database.Cursor;

public class j_2 implements n_2.b_2 {
    private final n_2 store;

    public j_2(n_2 store, int kind) {
        this.store = store;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            store.e(cursor.getInt(0), x2.c_2.a_2.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }
}
