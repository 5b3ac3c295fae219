/*
 * Provides one shared RequestHandler instance, INSTANCE, whose handle method first rejects a null
 * request with a NullPointerException.
 */
package app.fallback;

import java.util.Objects;

import requests.Request;

import requests.RequestHandler;

public final class NullErrorHandler implements RequestHandler {

    public static final NullErrorHandler INSTANCE = new NullErrorHandler();

    @Override
    public final void handle(Request request) {
        Objects.requireNonNull(request);
        Objects.requireNonNull(null);
        throw null;
    }
}
