package app.settings;

import android.content.SharedPreferences;
import android.view.View;

import com.example.flashlight.ui.setting.SettingActivity;

import databinding.SettingBinding;

import ui.base.ViewBindingActivity;

import prefs.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 opens the startup panel and fills it from preferences; any other action saves the
 * background process switch.
 */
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
                ViewBindingActivity vb = this.activity;
                int defaultValue = SettingActivity.defaultValue;

                // Absent keys read as false, so on first use every switch starts off, flash is
                // unchecked and screen is checked.
                Intrinsics.checkNotNullParameter(vb, "this$0");
                ((SettingBinding) vb.getBinding()).pageMode.getRoot().setVisibility(View.VISIBLE);
                ((SettingBinding) vb.getBinding()).pageMode.swBg.setChecked(
                        AppPrefs.getInstance().preferences.getBoolean("isBgProcess", false));
                ((SettingBinding) vb.getBinding()).pageMode.swStart.setChecked(
                        AppPrefs.getInstance().preferences.getBoolean("isOpenAtStart", false));
                ((SettingBinding) vb.getBinding()).pageMode.rbFlash.setChecked(
                        AppPrefs.getInstance().preferences.getBoolean("isOpenFlash", false));
                ((SettingBinding) vb.getBinding()).pageMode.rbScreen.setChecked(
                        !AppPrefs.getInstance().preferences.getBoolean("isOpenFlash", false));

                // The same visibility rule as in SoundAndStartupListener, so the start mode group
                // matches the restored open-at-start switch.
                if (((SettingBinding) vb.getBinding()).pageMode.swStart.isChecked()) {
                    ((SettingBinding) vb.getBinding()).pageMode.rgStart.setVisibility(View.VISIBLE);
                } else {
                    ((SettingBinding) vb.getBinding()).pageMode.rgStart.setVisibility(View.INVISIBLE);
                }
                return;
            default:
                ViewBindingActivity vb2 = this.activity;
                int defaultValue2 = SettingActivity.defaultValue;

                Intrinsics.checkNotNullParameter(vb2, "this$0");
                AppPrefs instance2 = AppPrefs.getInstance();
                boolean isChecked2 = ((SettingBinding) vb2.getBinding()).pageMode.swBg.isChecked();

                SharedPreferences.Editor edit2 = instance2.preferences.edit();
                // The background process switch state is stored under "isBgProcess".
                edit2.putBoolean("isBgProcess", isChecked2);
                edit2.apply();
                return;
        }
    }
}
