/*
 * Groups the calls through which an initialization reports its outcome, success with placements or
 * failure, and passes on settings such as script updates, logging and the sharing endpoint.
 */
package ads.bridge;

public interface InitCallbacks {

  public interface Listener {
    public void initializeOMSDK(String partnerName, String partnerVersion, String omidJS);
    public void updateJavascript(String updateUrl, int sharingEnabled, int timeoutSec);
    public void initializationFailed(String message);
    public void initializationSuccessWithPlacements(String placements, int coreVersion);
    public void setEnableAllLogs(boolean enabled);
    public void setSharingEndpoint(String sharingEndpoint);
  }
}
