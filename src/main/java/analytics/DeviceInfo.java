/*
 * Describes the device and host app as a set of getters. Default methods read android.os.Build
 * fields, return fixed strings and numbers, or return null from the Void-typed getters; the
 * distributor and user IDs come from the controller held in StateHolder.defaultState. The
 * remaining getters have no body and are left to implementers, and some of them declare
 * JSONException or PackageManager.NameNotFoundException that callers must handle.
 */
package analytics;

import android.content.pm.PackageManager;
import android.os.Build;

import app.core.HyprMXController;
import app.core.StateHolder;

import org.json.JSONException;

public interface DeviceInfo {

    /**
     * Typed Void, so null is the only value this and the other Void getters can return.
     */
    default Void getATSSettings() {
        return null;
    }

    default public String getDeviceBrand() {
        return Build.BRAND;
    }

    default public String getDevice() {
        return Build.DEVICE;
    }

    default public String getPlatform() {
        return "android";
    }

    default public Void getSupportedInterfaceSettings() {
        return null;
    }

    default public Void getXcodeVersion() {
        return null;
    }

    /**
     * A fixed number, the same on every device.
     */
    default public int getMSDKV() {
        return 403;
    }

    default public Void getIOSAppOnMac() {
        return null;
    }

    default public Void getScreenTraits() {
        return null;
    }

    default public Void getSKAdNetworkItems() {
        return null;
    }

    default public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    default public String getDeviceModel() {
        return Build.MODEL;
    }

    default public String getDeviceType() {
        return "android";
    }

    default public String getDeviceProduct() {
        return Build.PRODUCT;
    }

    /**
     * Returns the controller's distributor ID, or an empty string when no controller is set or it
     * has no ID, so the result is never null.
     */
    default public String getDistributorID() {
        HyprMXController controller = StateHolder.defaultState.controller;
        if (controller != null) {
            String distributorId = controller.getDistributorId();
            if (distributorId != null) {
                return distributorId;
            }
        }
        return "";
    }

    default public String getDeviceFingerPrint() {
        return Build.FINGERPRINT;
    }

    default public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    default public String getSDKVersion() {
        return "6.2.0";
    }

    default public Void getIdentifierForVendor() {
        return null;
    }

    default public Void getMacCatalyst() {
        return null;
    }

    default public Void getPrivacyTrackingStatus() {
        return null;
    }

    /**
     * False unless an implementer overrides it.
     */
    default public boolean getSupportsMultipleWindow() {
        return false;
    }

    default public Void getSupportsMultipleScenes() {
        return null;
    }

    /**
     * Same lookup as getDistributorID but for the user ID: an empty string when the controller or
     * its ID is missing.
     */
    default public String getUID() {
        HyprMXController controller = StateHolder.defaultState.controller;
        if (controller != null) {
            String userId = controller.getUserId();
            if (userId != null) {
                return userId;
            }
        }
        return "";
    }

    /**
     * The getters from here on have no default body, so every implementation must supply them.
     */
    public boolean getIsAgeRestrictedUser();

    public float getPxRatio();

    /**
     * Declares the checked NameNotFoundException, so callers must catch or rethrow it.
     */
    public String getBundleVersion() throws PackageManager.NameNotFoundException;

    public String getGAID();

    public boolean getIsLowPowerEnabled();

    public String getBundleID();

    public String getAndroidId();

    public int getDeviceHeight();

    public String getPersistentID();

    public String getMediationParams() throws JSONException;

    public String getMraidSupportsString();

    public String getConnectionType();

    public int getDeviceWidth();

    public String getCarriers() throws JSONException;

    public float getTargetSDKVersion();

    public String getUnityParams() throws JSONException;

    public String getPermissions();

    public boolean getAdIdOptedOut();

    public String getUserPermissions();

    public boolean getClearTextPermitted();

    public String getScreenSize() throws JSONException;

    public String getMaxFrameSize() throws JSONException;
}
