// Stand-in (issue 11) for Firebase Remote Config's ConfigFetchHttpClient.
package com.google.firebase.remoteconfig.internal;

public class d_2 {
    public static int[] p = {};
}
