package app.core;

public final class StateHolder {

    /**
     * Process-wide instance created at class load and used by HyprMX.
     */
    public static final AdStateHolder defaultState = new AdStateHolder(0);

}
