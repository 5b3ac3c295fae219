package viewcontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import app.ads.AdDialogHelper;

import v4.DialogHolder;

import z6.g_2;

/**
 * Serves two dialog kinds. Kind 0 expects a DialogHolder receiver and a button-name argument. Any
 * other kind expects an AdDialogHelper receiver and a g9.a_2 callback argument.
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
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (this.kind) {
            case 0:
                g_2.e((DialogHolder) obj2, "this$0");
                g_2.e((String) obj, "$buttonName");
                // Dismisses before forwarding the action, so the action runs with the dialog
                // already closed.
                dialogInterface.dismiss();
                ViewPresenter viewPresenter = (ViewPresenter) ((DialogHolder) obj2).presenter;
                // If no presenter is set, this path ends in an exception instead of dropping the
                // click.
                if (viewPresenter != null) {
                    viewPresenter.handleAction((String) obj);
                    return;
                } else {
                    g_2.i("presenter");
                    throw null;
                }
            default:
                g_2.e((AdDialogHelper) obj2, "this$0");
                g_2.e((g9.a_2) obj, "$onClickAction");
                Dialog dialog = (AlertDialog) ((AdDialogHelper) obj2).dialog;
                boolean z2 = false;
                if (dialog != null && dialog.isShowing()) {
                    z2 = true;
                }
                if (z2) {
                    dialogInterface.dismiss();
                }
                dialogInterface.dismiss();
                ((g9.a_2) obj).invoke();
                return;
        }
    }
}
