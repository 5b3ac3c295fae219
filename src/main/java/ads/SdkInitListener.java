/*
 * Notified when an ad SDK's initialization has finished or had already finished.
 */
package ads;

public interface SdkInitListener {
    void onSdkInitialized();
}
