/*
 * Declares a nested listener that receives a CallbackResult for type T.
 */
package app.callback;

public interface Callbacks<T>  {

    public interface ResultListener<T> {
        void onResult(CallbackResult<T> result);
    }

}
