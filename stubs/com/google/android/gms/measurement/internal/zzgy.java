// Stand-in for the measurement SDK's on-event listener (not served).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzgy {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
