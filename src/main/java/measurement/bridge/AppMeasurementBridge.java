/*
 * Adapts a zzee instance to the zzie interface by forwarding every call to one delegate method and
 * returning its result unchanged, with no checks, caching or state of its own. The delegate method
 * names don't match the interface names (zzg calls zzh, zzh calls zzl, zzs calls zzy), so the
 * pairing inside each method body is the only record of which call maps to which.
 */
package measurement.bridge;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzie;

import java.util.List;
import java.util.Map;

public final class AppMeasurementBridge implements zzie {
    /**
     * Set once by the constructor and never replaced; all behavior comes from it, and if it is
     * null every call throws NullPointerException.
     */
    public final zzee delegate;

    public AppMeasurementBridge(zzee delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String name) {
        return delegate.zza(name);
    }

    @Override
    public final long zzb() {
        return delegate.zzb();
    }

    @Nullable
    @Override
    public final Object zzg(int op) {
        return delegate.zzh(op);
    }

    @Nullable
    @Override
    public final String zzh() {
        return delegate.zzl();
    }

    @Nullable
    @Override
    public final String zzi() {
        return delegate.zzm();
    }

    @Nullable
    @Override
    public final String zzj() {
        return delegate.zzn();
    }

    @Nullable
    @Override
    public final String zzk() {
        return delegate.zzo();
    }

    @Override
    public final List zzm(@Nullable String origin, @Nullable String event) {
        return delegate.zzp(origin, event);
    }

    /**
     * includeDeviceInfo is passed through as the third argument; origin and event may be null.
     */
    @Override
    public final Map zzo(@Nullable String origin, @Nullable String event, boolean includeDeviceInfo) {
        return delegate.zzq(origin, event, includeDeviceInfo);
    }

    @Override
    public final void zzp(String origin) {
        delegate.zzu(origin);
    }

    @Override
    public final void zzq(String origin, @Nullable String event, @Nullable Bundle bundle) {
        delegate.zzv(origin, event, bundle);
    }

    @Override
    public final void zzr(String origin) {
        delegate.zzw(origin);
    }

    @Override
    public final void zzs(String origin, String event, Bundle bundle) {
        delegate.zzy(origin, event, bundle);
    }

    /**
     * Takes the same arguments as zzs plus a timestamp, but is forwarded to zzz instead of zzy.
     */
    @Override
    public final void zzt(String origin, String event, Bundle params, long timestamp) {
        delegate.zzz(origin, event, params, timestamp);
    }

    @Override
    public final void zzu(zzgz eventInterceptor) {
        delegate.zzB(eventInterceptor);
    }

    @Override
    public final void zzv(Bundle conditionalUserProperty) {
        delegate.zzD(conditionalUserProperty);
    }

    @Override
    public final void zzw(zzgy onEventListener) {
        delegate.zzJ(onEventListener);
    }

    /**
     * zzu and zzx take the same zzgz argument yet go to different delegate methods, zzB and zzO.
     */
    @Override
    public final void zzx(zzgz eventInterceptor) {
        delegate.zzO(eventInterceptor);
    }
}
