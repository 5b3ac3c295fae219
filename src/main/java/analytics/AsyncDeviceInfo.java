/*
 * Extends DeviceInfo with loadSettings, which takes a Kotlin Continuation and returns Object, the
 * shape Kotlin uses for suspending functions, so Java callers must pass the continuation
 * themselves. The other methods restate DeviceInfo's abstract getters unchanged, checked
 * exceptions included, so an implementer supplies the same values as for any DeviceInfo.
 */
package analytics;

import android.content.pm.PackageManager;

import org.json.JSONException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AsyncDeviceInfo extends DeviceInfo {

    /**
     * Kotlin callers see a suspending function; a Java caller gets either the result or the
     * coroutine suspension marker as the returned Object.
     */
    public Object loadSettings(Continuation<? super Unit> continuation);

    @Override
    public boolean getIsAgeRestrictedUser();

    @Override
    public float getPxRatio();

    @Override
    public String getBundleVersion() throws PackageManager.NameNotFoundException;

    @Override
    public String getGAID();

    @Override
    public boolean getIsLowPowerEnabled();

    @Override
    public String getBundleID();

    @Override
    public String getAndroidId();

    @Override
    public int getDeviceHeight();

    @Override
    public String getPersistentID();

    @Override
    public String getMediationParams() throws JSONException;

    @Override
    public String getMraidSupportsString();

    @Override
    public String getConnectionType();

    @Override
    public int getDeviceWidth();

    @Override
    public String getCarriers() throws JSONException;

    @Override
    public float getTargetSDKVersion();

    @Override
    public String getUnityParams() throws JSONException;

    @Override
    public String getPermissions();

    @Override
    public boolean getAdIdOptedOut();

    @Override
    public String getUserPermissions();

    @Override
    public boolean getClearTextPermitted();

    @Override
    public String getScreenSize() throws JSONException;

    @Override
    public String getMaxFrameSize() throws JSONException;
}
