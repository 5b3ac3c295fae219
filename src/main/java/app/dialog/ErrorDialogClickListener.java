/*
 * Closes an error dialog and tells the controller's full-screen view model that it was dismissed.
 */
package app.dialog;

import android.content.DialogInterface;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final HyprMXBaseViewController controller;

    public ErrorDialogClickListener(HyprMXBaseViewController hyprMXBaseViewController) {
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        // The which argument is ignored, so every dialog button closes the dialog and reports the
        // dismissal the same way.
        dialogInterface.dismiss();
        hyprMXBaseViewController.fullScreenViewModel.onErrorDialogDismissed();
    }
}
