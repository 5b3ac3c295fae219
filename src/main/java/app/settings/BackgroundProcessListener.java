/*
 * Click handler for the settings mode panel, with one class serving two controls chosen by action.
 * Action 0 shows the panel and fills its switches and radio buttons from AppPrefs. Any other
 * action saves the background-process switch.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;

import com.example.flashlight.ui.setting.SettingActivity;

import prefs.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundProcessListener implements View.OnClickListener {

    public final int action;
    public final SettingActivity activity;

    public BackgroundProcessListener(SettingActivity settingActivity, int i) {
        this.action = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getBinding().pageMode.getRoot().setVisibility(View.VISIBLE);
                activity.getBinding().pageMode.swBg.setChecked(
                        AppPrefs.getInstance().preferences.getBoolean("isBgProcess", false));
                activity.getBinding().pageMode.swStart.setChecked(
                        AppPrefs.getInstance().preferences.getBoolean("isOpenAtStart", false));
                // Both radio buttons read the same "isOpenFlash" key, so exactly one of them is
                // checked; when the key is unset it reads false, which leaves rbScreen checked.
                activity.getBinding().pageMode.rbFlash.setChecked(
                        AppPrefs.getInstance().preferences.getBoolean("isOpenFlash", false));
                activity.getBinding().pageMode.rbScreen.setChecked(
                        !AppPrefs.getInstance().preferences.getBoolean("isOpenFlash", false));

                // Shows the start options only when auto-start is on, and INVISIBLE still keeps
                // their layout space. This must come after swStart is restored so that it reads
                // the stored value.
                if (activity.getBinding().pageMode.swStart.isChecked()) {
                    activity.getBinding().pageMode.rgStart.setVisibility(View.VISIBLE);
                } else {
                    activity.getBinding().pageMode.rgStart.setVisibility(View.INVISIBLE);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppPrefs prefs = AppPrefs.getInstance();
                boolean isChecked = activity.getBinding().pageMode.swBg.isChecked();

                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putBoolean("isBgProcess", isChecked);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
                return;
        }
    }
}
