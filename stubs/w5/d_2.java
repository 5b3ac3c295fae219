// Stand-in for Firebase Remote Config's ConfigCacheClient (not served): the cached container task.
package w5;

import com.google.android.gms.tasks.Task;

public class d_2 {
    public final i_2 b;
    /**
     * Assigned directly; nothing here loads it from storage or saves it there.
     */
    public Task<e_2> c;

    public d_2(i_2 storage) {
        this.b = storage;
    }
}
