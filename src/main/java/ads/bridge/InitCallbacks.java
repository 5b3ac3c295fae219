package ads.bridge;

public interface InitCallbacks {

  /**
   * Callbacks that bridge initialization reports into: OMSDK setup, script updates, failure or
   * success, and logging and sharing settings.
   */
  public interface Listener {
    public void initializeOMSDK(String partnerName, String partnerVersion, String omidJS);
    public void updateJavascript(String versionPath, int sharingEnabled, int directShareVersion);
    public void initializationFailed(String message);
    public void initializationSuccessWithPlacements(String placementCofigKey, int ruleConfigVersion);
    public void setEnableAllLogs(boolean sharingLogs);
    public void setSharingEndpoint(String sharingEndpoint);
  }
}
