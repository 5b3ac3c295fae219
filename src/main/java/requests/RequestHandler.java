/*
 * A single void method: each call hands the handler one Request and returns nothing.
 */
package requests;

/** Handles one request (app/fallback/NullErrorHandler is the one that always fails). */
public interface RequestHandler {
    void handle(Request request);
}
