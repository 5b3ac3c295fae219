// Stand-in for the measurement SDK's event interceptor (not served).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzgz {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
