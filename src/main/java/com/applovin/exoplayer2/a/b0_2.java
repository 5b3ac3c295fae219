package com.applovin.exoplayer2.a;

import com.lmkj.oad.sdk.A1;

import ads.SdkInitListener;
import app.rating.SharedState;

/**
 * Singleton lambda B: once AppLovin is initialised for the remote config, A1 loads the
 * interstitials.
 */
public final class b0_2 {
    public static final SdkInitListener B = () -> A1.requestFallback(SharedState.appContext, true, false);
}
