// Stand-in for AppLovin MAX's Bigo Ads adapter (not served): its init completion marks the
// adapter initialised and runs the waiting task; initialize() answers its listener once the Bigo
// SDK is up.
package com.applovin.mediation.adapters;

import com.applovin.mediation.adapter.MaxAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.BigoAdSdk;

public class BigoAdsMediationAdapter {
    public static void b(AtomicBoolean initialized, Runnable next, MaxAdapter.InitializationStatus status, String message) {
        initialized.set(status == MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS);
        next.run();
    }

    public void initialize(MaxAdapter.OnCompletionListener listener) {
        listener.onCompletion(BigoAdSdk.isInitialized() ? MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS
                : MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, null);
    }
}
