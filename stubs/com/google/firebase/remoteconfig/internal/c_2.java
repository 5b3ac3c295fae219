// Stand-in for Firebase Remote Config's ConfigMetadataClient (not served): fetch status
// kept in preferences, under a lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class c_2 {
    public final SharedPreferences a;
    public final Object b = new Object();

    public c_2(SharedPreferences prefs) {
        this.a = prefs;
    }
}
