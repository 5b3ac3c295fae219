/*
 * getSharedValue may throw JSONException; monitorSharedValue pairs a listener name with a
 * preference key.
 */
package app.preferences;

import org.json.JSONException;

/**
 * What the core JS may ask of the app's default shared preferences (HYPRSharedDataController).
 */
public interface PreferenceChangeHandler {
    String getSharedValue(String key) throws JSONException;

    void monitorSharedValue(String listener, String key);
}
