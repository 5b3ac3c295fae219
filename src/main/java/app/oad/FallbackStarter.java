/*
 * Holds one reusable init listener that calls A1.requestFallback with the shared application
 * context and the flags true and false.
 */
package app.oad;

import com.lmkj.oad.sdk.A1;

import ads.SdkInitListener;
import app.rating.SharedState;

/**
 * Singleton lambda INTERSTITIALS: once AppLovin is initialised for the remote config, A1 loads the
 * interstitials.
 */
public final class FallbackStarter {
    public static final SdkInitListener INTERSTITIALS = () -> A1.requestFallback(SharedState.appContext, true, false);
}
