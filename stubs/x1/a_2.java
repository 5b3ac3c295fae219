// Stand-in for Google DataTransport's cursor readers (has-row flag, joined payload bytes).
package x1;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

public class a_2 {
    public static final b3.n_2.b_2 s = input -> ((Cursor) input).moveToNext();
    public static final b3.n_2.b_2 t = input -> {
        Cursor cursor = (Cursor) input;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            out.writeBytes(cursor.getBlob(0));
        }
        return out.toByteArray();
    };
}
