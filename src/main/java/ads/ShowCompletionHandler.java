/*
 * Wraps a caller's show callback so that, after a show ends, the adapter used is cleared from its
 * registry map by key. For generic adapters, a successful show also stores the current time under
 * ad_shown_millis. For Max adapters, a fallback is requested when no other ready ad remains.
 */
package ads;

import com.lmkj.oad.sdk.A1;

import app.rating.SharedState;
import app.oad.Prefs;

public final class ShowCompletionHandler implements ShowCallback {
    public ShowCompletionHandler(ShowCallback callback, String key, int type) {
        this.type = type;
        this.callback = callback;
        this.key = key;
    }

    public final int type; // 0 - generic adapters, otherwise - Max adapters
    public final ShowCallback callback;
    public final String key;

    @Override
    public final void onShowFinished(boolean success) {
        switch (type) {
            case 0:
                if (success) {
                    long millis = System.currentTimeMillis();
                    Prefs.INSTANCE.putLong("ad_shown_millis", millis);
                }
                callback.onShowFinished(success);
                InterstitialRegistry.adapters.put(key, null);
                break;
            default:
                callback.onShowFinished(success);
                // The key stays in the map with a null value; hasReadyAd and show skip it, and the
                // next load puts a new adapter there.
                InterstitialRegistry.maxAdapters.put(key, null);
                if (!InterstitialRegistry.hasReadyAd()) {
                    A1.requestFallback(SharedState.appContext, true, false);
                }
                break;
        }
    }
}
