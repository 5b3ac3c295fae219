// Stand-in for the measurement SDK's internal API interface (not served) that
// AppMeasurementBridge implements.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzie {
    int zza(String name);

    long zzb();

    Object zzg(int op);

    String zzh();

    String zzi();

    String zzj();

    String zzk();

    List zzm(String origin, String event);

    Map zzo(String origin, String event, boolean includeDeviceInfo);

    void zzp(String origin);

    void zzq(String origin, String event, Bundle bundle);

    void zzr(String origin);

    void zzs(String origin, String event, Bundle bundle);

    void zzt(String origin, String event, Bundle params, long timestamp);

    void zzu(zzgz eventInterceptor);

    void zzv(Bundle conditionalUserProperty);

    void zzw(zzgy onEventListener);

    void zzx(zzgz eventInterceptor);
}
