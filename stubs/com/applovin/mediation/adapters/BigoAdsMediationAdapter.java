// Stand-in (compile only; issue 11) for AppLovin MAX's Bigo Ads adapter: its init completion marks the adapter initialised and runs
// the waiting task.
package com.applovin.mediation.adapters;

import com.applovin.mediation.adapter.MaxAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public class BigoAdsMediationAdapter {
    public static void b(AtomicBoolean initialized, Runnable next, MaxAdapter.InitializationStatus status, String message) {
        initialized.set(status == MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS);
        next.run();
    }
}
