/*
 * Reports whether an ad load succeeded.
 */
package ads;

public interface LoadCallback {
    void onLoadFinished(boolean isLoaded);
}
