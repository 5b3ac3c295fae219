// Stand-in for Firebase Remote Config's ConfigFetchHandler (not served): a fetch answers
// the cached container while it is fresh enough, else what `server` holds; each fetch's status is
// written to the metadata (h_4).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Map;

public class b_2 {
    public static final int[] k = {2, 4, 8, 16, 32, 64, 128, 256};
    public final c_2 h_4;
    public final JSONObject server = new JSONObject();
    public Map lastHeaders;

    public b_2(c_2 metadata) {
        this.h_4 = metadata;
    }

    /** minimumFetchInterval 0 always asks the server. */
    public Task b(Task cached, long minimumFetchInterval, Map customHeaders) {
        // Any positive interval returns a successful cache whatever its age, while Firebase
        // compares the interval with the time of the last fetch.
        if (minimumFetchInterval > 0 && cached.isSuccessful() && cached.getResult() != null) {
            return cached;
        }
        lastHeaders = customHeaders;
        try {
            return Tasks.forResult(new w5.e_2(new JSONObject(server.toString()), new JSONArray()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    /** Fetches after the cached container, recording the outcome's status. */
    public Task fetch(Task cached, Map customHeaders) {
        Task fetched = cached.continueWithTask(Runnable::run, new com.applovin.exoplayer2.a.u_2(this, customHeaders, 0));
        return fetched.continueWithTask(Runnable::run, new com.applovin.exoplayer2.a.r_2(this, new Date(), 0));
    }
}
