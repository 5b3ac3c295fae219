// Stand-in (compile only; issue 11) for firebase-components' OptionalProvider (its empty handler).
package p4;

import app.callback.Callbacks;

public class v_2 {
    public static final Callbacks.ResultListener<Object> c = result -> { };
}
