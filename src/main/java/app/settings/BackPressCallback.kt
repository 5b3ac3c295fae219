/*
 * Enabled from construction, it sends every back press to the settings activity's closeSubPage in
 * place of the default back handling.
 */
package app.settings

import androidx.activity.OnBackPressedCallback
import com.example.flashlight.ui.setting.SettingActivity

class BackPressCallback(val activity: SettingActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.apply {
            activity.closeSubPage()

        }

    }
}
