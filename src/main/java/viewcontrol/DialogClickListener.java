/*
 * Handles a dialog button click by kind: kind 0 dismisses the dialog and hands the button name to
 * the holder's presenter, which dispatches any mapped action; other kinds dismiss the dialog and
 * then run the supplied callback.
 */
package viewcontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import app.ads.AdDialogHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves two dialog kinds. Kind 0 expects a DialogHolder receiver and a button-name argument. Any
 * other kind expects an AdDialogHelper receiver and a Function0 callback argument.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DialogClickListener(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((DialogHolder) receiver, "this$0");
                Intrinsics.checkNotNullParameter((String) argument, "$buttonName");
                dialogInterface.dismiss();
                ViewPresenter viewPresenter = (ViewPresenter) ((DialogHolder) receiver).presenter;
                if (viewPresenter != null) {
                    viewPresenter.handleAction((String) argument);
                    return;
                } else {
                    // The presenter is set by ViewPresenterImpl's constructor; a click on a holder
                    // that has none fails with an uninitialized-property exception.
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter((AdDialogHelper) receiver, "this$0");
                Intrinsics.checkNotNullParameter((Function0) argument, "$onClickAction");
                Dialog dialog = (AlertDialog) ((AdDialogHelper) receiver).getHolder();
                boolean showing = false;
                if (dialog != null && dialog.isShowing()) {
                    showing = true;
                }
                // The helper's dialog being shown only adds an earlier dismiss; the callback
                // always runs after the clicked dialog is dismissed.
                if (showing) {
                    dialogInterface.dismiss();
                }
                dialogInterface.dismiss();
                ((Function0) argument).invoke();
                return;
        }
    }
}
