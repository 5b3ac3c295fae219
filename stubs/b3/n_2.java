// Stand-in (compile only; issue 11) for Google DataTransport's SQLiteEventStore.
package b3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class n_2 {
    public interface b_2 {
        Object apply(Object input);
    }

    public interface Clock {
        long a();
    }

    public static class c_2 {
        public final String a;
        public final String b;

        public c_2(String name, String value, Object unused) {
            this.a = name;
            this.b = value;
        }
    }

    public static r2.b_2 g = new r2.b_2("proto");
    public a_2 e;
    public Clock c;
    public Supplier<String> f;
    public SQLiteDatabase database;

    public static Object n(Cursor cursor, b_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public SQLiteDatabase g() {
        return database;
    }

    public Long i(SQLiteDatabase db, u2.q_2 context) {
        return null;
    }

    public List<i_2> l(SQLiteDatabase db, u2.q_2 context, int limit) {
        return new ArrayList<>();
    }

    public void e(long count, x2.c_2.a_2 reason, String logSource) {
    }

    public Object I(u2.q_2 context) {
        return Boolean.FALSE;
    }

    public Object J(u2.q_2 context) {
        return new ArrayList<i_2>();
    }

    public void D(Iterable events) {
    }

    public void H(u2.q_2 context, u2.m_2 event) {
    }

    public Iterable<u2.q_2> G() {
        return new ArrayList<>();
    }
}
