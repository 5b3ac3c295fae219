package app.logging;

/** Shared Handler instance with no behaviour of its own. */
public final class NoOpHandler implements Handler {
    public static final NoOpHandler INSTANCE = new NoOpHandler();
}
