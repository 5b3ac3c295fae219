/*
 * Forwards the platform back gesture to the settings screen: onBackInvoked checks that the held
 * SettingActivity is non-null, then has it close its sub-page.
 */
package app.settings;

import android.window.OnBackInvokedCallback;

import com.example.flashlight.ui.setting.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackInvokedListener implements OnBackInvokedCallback {

    public final SettingActivity activity;

    public BackInvokedListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onBackInvoked() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.closeSubPage();
    }
}
