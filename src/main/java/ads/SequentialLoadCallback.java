/*
 * Clears the loading flag for one key when its load ends. It passes the first success to the
 * shared caller callback and then nulls it, so other loads sharing the array stay silent. Failures
 * clear the flag but never reach the caller.
 */
package ads;

public final class SequentialLoadCallback implements LoadCallback {

    public SequentialLoadCallback(String key, LoadCallback[] callbacks, int type) {
        this.type = type;
        this.key = key;
        this.callbacks = callbacks;
    }

    public final int type; // 0 - Inter, otherwise - Native
    public final String key;
    public final LoadCallback[] callbacks;

    @Override
    public final void onLoadFinished(boolean success) {
        switch (type) {
            case 0:
                InterstitialRegistry.loading.put(key, false);
                if (callbacks[0] != null && success) {
                    callbacks[0].onLoadFinished(true);
                    callbacks[0] = null;
                }
                break;
            default:
                NativeRegistry.loadingFlags.put(key, false);
                if (callbacks[0] != null && success) {
                    callbacks[0].onLoadFinished(true);
                    callbacks[0] = null;
                }
                break;
        }
    }
}
