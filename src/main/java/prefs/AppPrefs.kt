package prefs

import android.content.Context
import android.content.SharedPreferences
import com.example.flashlight.App

/**
 * The app's one preference store (settings screen and the flashlight tab).
 */
class AppPrefs private constructor(val context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    companion object {
        private var instance: AppPrefs? = null

        @JvmStatic
        fun getInstance(): AppPrefs =
            instance?.takeIf { it.context === App.instance } ?: AppPrefs(App.instance).also { instance = it }
    }
}
