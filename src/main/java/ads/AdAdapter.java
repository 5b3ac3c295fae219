/*
 * Base for ad network adapters. Subclasses decide readiness, while the base load and show only
 * store the caller's callback so that network listeners can answer it later.
 */
package ads;

import android.app.Activity;

public abstract class AdAdapter {
    public String adSource = "";

    // Current load callback
    public LoadCallback loadCallback;

    // Current show callback
    public ShowCallback showCallback;

    public double revenue;
    public String network;

    public abstract boolean isReady();

    /**
     * Subclasses call this first, and each new load overwrites the callback stored by the previous
     * one.
     */
    public void load(Activity activity, String adKey, LoadCallback callback) {
        loadCallback = callback;
    }

    public void show(Activity activity, ShowCallback callback) {
        showCallback = callback;
    }
}
