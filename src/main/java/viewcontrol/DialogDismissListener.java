/*
 * On dismiss, drops the holder's dialog reference and resumes the presenter's web view. The holder
 * needs a presenter, which ViewPresenterImpl's constructor sets; otherwise an
 * uninitialized-property exception is thrown.
 */
package viewcontrol;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogHolder holder;

    public DialogDismissListener(DialogHolder dialogHolder) {
        this.holder = dialogHolder;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogHolder dialogHolder = this.holder;
        Intrinsics.checkNotNullParameter(dialogHolder, "this$0");
        dialogHolder.dialog = null;
        ViewPresenter viewPresenter = (ViewPresenter) dialogHolder.presenter;
        if (viewPresenter != null) {
            viewPresenter.resume();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }
}
