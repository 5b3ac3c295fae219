// Stand-in (compile only; issue 11) for Firebase Remote Config's ConfigFetchHandler.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class b_2 {
    public static final int[] k = {2, 4, 8, 16, 32, 64, 128, 256};
    public c_2 h_4;

    public Task b(Task task, long minimumFetchInterval, Map customHeaders) {
        return task;
    }
}
