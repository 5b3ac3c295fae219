/*
 * Reports whether an ad show finished successfully.
 */
package ads;

public interface ShowCallback {
    void onShowFinished(boolean isSuccess);
}
