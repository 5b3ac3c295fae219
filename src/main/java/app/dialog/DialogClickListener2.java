package app.dialog;

import android.content.DialogInterface;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final HyprMXBaseViewController controller;

    public DialogClickListener2(HyprMXBaseViewController hyprMXBaseViewController) {
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        dialogInterface.dismiss();
        hyprMXBaseViewController.fullScreenViewModel.onErrorDialogDismissed();
    }
}
