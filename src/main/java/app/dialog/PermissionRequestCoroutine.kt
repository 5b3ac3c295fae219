/*
 * Converts a JSON array string of permission names into a String array and passes it, with the
 * request code, to ActivityCompat for the view controller's activity.
 */
package app.dialog

import androidx.core.app.ActivityCompat
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController
import org.json.JSONArray

/**
 * Requests the permissions listed in the given JSON array.
 */
internal suspend fun requestPermissions(permissionsJson: String, viewController: HyprMXBaseViewController, requestCode: Int) {
    // Malformed JSON throws JSONException, which propagates to the caller.
    val jsonArray = JSONArray(permissionsJson)
    val permissions = ArrayList<String>()
    for (i in 0 until jsonArray.length()) {
        permissions.add(jsonArray.getString(i))
    }
    ActivityCompat.requestPermissions(viewController.activity, permissions.toTypedArray(), requestCode)
}
