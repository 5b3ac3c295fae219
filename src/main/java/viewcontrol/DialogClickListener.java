package viewcontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import app.ads.AdDialogHelper;

import v4.DialogHolder;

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
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((DialogHolder) obj2, "this$0");
                Intrinsics.checkNotNullParameter((String) obj, "$buttonName");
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
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter((AdDialogHelper) obj2, "this$0");
                Intrinsics.checkNotNullParameter((Function0) obj, "$onClickAction");
                Dialog dialog = (AlertDialog) ((AdDialogHelper) obj2).getHolder();
                boolean z2 = false;
                if (dialog != null && dialog.isShowing()) {
                    z2 = true;
                }
                if (z2) {
                    dialogInterface.dismiss();
                }
                dialogInterface.dismiss();
                ((Function0) obj).invoke();
                return;
        }
    }
}
