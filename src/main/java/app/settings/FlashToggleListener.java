/*
 * Click handler shared by two settings controls and chosen by action: action 0 closes the open
 * sub-page, and any other value saves whether rbFlash is checked into AppPrefs.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;

import com.example.flashlight.ui.setting.SettingActivity;

import prefs.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class FlashToggleListener implements View.OnClickListener {

    public final int action;
    public final SettingActivity activity; // this$0

    public FlashToggleListener(SettingActivity settingActivity, int i) {
        this.action = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // checkNotNullParameter throws if activity is null, before any UI work is done.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.closeSubPage();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppPrefs instance = AppPrefs.getInstance();
                // A radio button updates its checked state before its click listener runs, so this
                // reads the choice just made.
                boolean isChecked = activity.getBinding().pageMode.rbFlash.isChecked();

                SharedPreferences.Editor edit = instance.preferences.edit();
                // Stores the check box state under "isOpenFlash". BackgroundProcessListener sets
                // rbScreen to its inverse when restoring the panel.
                edit.putBoolean("isOpenFlash", isChecked);
                edit.apply();
                return;
        }
    }
}
