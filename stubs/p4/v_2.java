// Stand-in for firebase-components' OptionalProvider (not served as this name): handlers
// wait, chained in order, until the provider is set; later ones get it at once.
package p4;

import app.callback.CallbackResult;
import app.callback.Callbacks;

public class v_2 {
    public static final Callbacks.ResultListener<Object> c = result -> { };
    private Callbacks.ResultListener handler = c;
    private CallbackResult provider;

    public synchronized void whenAvailable(Callbacks.ResultListener next) {
        if (provider != null) {
            next.onResult(provider);
        } else {
            handler = new com.applovin.exoplayer2.a.r_2(handler, next, 0);
        }
    }

    public synchronized void set(CallbackResult provider) {
        this.provider = provider;
        handler.onResult(provider);
        handler = null;
    }
}
