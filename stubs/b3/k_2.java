// Stand-in for Google DataTransport's time-window reader: from the last metrics upload
// (or now, when there was none) to now.
package b3;

import android.database.Cursor;

public class k_2 implements n_2.b_2 {
    private final long now;

    public k_2(long now) {
        this.now = now;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        return new x2.f_2(cursor.moveToNext() ? cursor.getLong(0) : now, now);
    }
}
