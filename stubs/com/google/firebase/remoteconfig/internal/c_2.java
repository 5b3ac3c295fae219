// Stand-in (compile only; issue 11) for Firebase Remote Config's ConfigMetadataClient.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class c_2 {
    public SharedPreferences a;
    public final Object b = new Object();
}
