// Stand-in for firebase-components' Provider.
package app.callback;

public interface CallbackResult<T> {
    T get();
}
