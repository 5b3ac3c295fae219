// Stand-in for the measurement SDK's client (not served): keeps events, user and
// conditional properties and ad-unit exposures in memory, hands logged events to the
// interceptor (if set) or to the registered listeners.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class zzee {
    public final Set<zzgy> listeners = new HashSet<>();
    public final Set<String> exposedAdUnits = new HashSet<>();
    public final List<Bundle> conditionalProperties = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    public final Map<Integer, Object> values = new HashMap<>();
    public String screenName;
    public String screenClass;
    public String appInstanceId;
    public String gmpAppId;
    public int maxUserProperties = 25;
    private zzgz interceptor;
    private long nextEventId;

    public int zza(String origin) {
        return maxUserProperties;
    }

    public long zzb() {
        return ++nextEventId;
    }

    public Object zzh(int type) {
        return values.get(type);
    }

    public String zzl() {
        return gmpAppId;
    }

    public String zzm() {
        return screenName;
    }

    public String zzn() {
        return screenClass;
    }

    public String zzo() {
        return appInstanceId;
    }

    /** Conditional user properties of this origin, all names when name is null. */
    public List zzp(String origin, String name) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            if (origin.equals(property.getString("origin")) && (name == null || name.equals(property.getString("name")))) {
                found.add(property);
            }
        }
        return found;
    }

    public Map zzq(String origin, String name, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>(userProperties);
        if (name != null) {
            found.keySet().retainAll(java.util.Collections.singleton(name));
        }
        return found;
    }

    public void zzu(String adUnitId) {
        exposedAdUnits.add(adUnitId);
    }

    public void zzv(String origin, String name, Bundle params) {
        conditionalProperties.removeAll(zzp(origin, name));
    }

    public void zzw(String adUnitId) {
        exposedAdUnits.remove(adUnitId);
    }

    public void zzy(String origin, String name, Bundle params) {
        zzz(origin, name, params, System.currentTimeMillis());
    }

    public void zzz(String origin, String name, Bundle params, long timestamp) {
        if (interceptor != null) {
            interceptor.interceptEvent(origin, name, params, timestamp);
            return;
        }
        for (zzgy listener : new ArrayList<>(listeners)) {
            listener.onEvent(origin, name, params, timestamp);
        }
    }

    public void zzB(zzgz eventInterceptor) {
        interceptor = eventInterceptor;
    }

    public void zzD(Bundle conditionalUserProperty) {
        conditionalProperties.add(conditionalUserProperty);
    }

    public void zzJ(zzgy listener) {
        listeners.add(listener);
    }

    /** Clears the interceptor if it is this one. */
    public void zzO(zzgz eventInterceptor) {
        if (interceptor == eventInterceptor) {
            interceptor = null;
        }
    }
}
