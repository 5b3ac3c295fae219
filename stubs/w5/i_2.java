// Stand-in for Firebase Remote Config's ConfigStorageClient (not served): the file of one cache.
package w5;

import android.content.Context;

/**
 * Only records the name; no file is read or written.
 */
public class i_2 {
    public final Context a;
    public final String b;

    public i_2(Context context, String fileName) {
        this.a = context;
        this.b = fileName;
    }
}
