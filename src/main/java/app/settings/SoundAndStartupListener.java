/*
 * Click handler shared by three settings controls and chosen by action: 0 closes the sub-page, 1
 * saves the sound switch under "isOpenSound", and any other value saves the auto-start switch
 * under "isOpenAtStart" and updates the start options. Each save goes through the AppPrefs
 * SharedPreferences editor and uses apply.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.View;

import com.example.flashlight.ui.setting.SettingActivity;

import prefs.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class SoundAndStartupListener implements View.OnClickListener {

    public final int action;
    public final SettingActivity activity;

    public SoundAndStartupListener(SettingActivity settingActivity, int i) {
        this.action = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.closeSubPage();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppPrefs instance2 = AppPrefs.getInstance();
                // swSound sits directly on the main binding, unlike the pageMode controls.
                boolean isChecked = activity.getBinding().swSound.isChecked();

                SharedPreferences.Editor edit2 = instance2.preferences.edit();
                edit2.putBoolean("isOpenSound", isChecked);
                edit2.apply();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppPrefs instance3 = AppPrefs.getInstance();
                boolean isChecked2 = activity.getBinding().pageMode.swStart.isChecked();

                SharedPreferences.Editor edit = instance3.preferences.edit();
                edit.putBoolean("isOpenAtStart", isChecked2);
                edit.apply();
                // This is the same visibility rule used when BackgroundProcessListener restores
                // the panel, so the start options follow the switch as it changes. For example,
                // turning swStart off hides rgStart but keeps its space.
                if (activity.getBinding().pageMode.swStart.isChecked()) {
                    activity.getBinding().pageMode.rgStart.setVisibility(View.VISIBLE);
                } else {
                    activity.getBinding().pageMode.rgStart.setVisibility(View.INVISIBLE);
                }
        }
    }
}
