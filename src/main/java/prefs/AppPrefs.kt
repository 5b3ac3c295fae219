/*
 * Each getInstance call builds a new wrapper on App.instance. MODE_PRIVATE limits the app_prefs
 * file to this app. @JvmField lets Java read preferences as a plain field.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import com.example.flashlight.App

/**
 * The app's one preference store (settings screen and the flashlight tab).
 */
class AppPrefs private constructor(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    companion object {
        // Android keeps one store per name, so each AppPrefs reads and writes the same one.
        @JvmStatic
        fun getInstance(): AppPrefs = AppPrefs(App.instance)
    }
}
