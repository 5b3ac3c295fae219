/*
 * Wraps a dialog click listener so it can be dropped. addWindowAttachListener hooks the dialog's
 * decor view, and when that window detaches DialogWindowAttachListener sets delegate to null.
 * After that, onClick does nothing, and this object no longer holds the wrapped listener.
 */
package app.logging;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public DialogInterface.OnClickListener delegate;

    public DialogClickListener(DialogInterface.OnClickListener onClickListener) {
        this.delegate = onClickListener;
    }

    public final void addWindowAttachListener( AlertDialog dialog) {
        ViewTreeObserver viewTreeObserver = dialog.getWindow().getDecorView().getViewTreeObserver();
        viewTreeObserver.addOnWindowAttachListener(new DialogWindowAttachListener(this));
    }

    public void onClick( DialogInterface dialogInterface, int i) {
        DialogInterface.OnClickListener onClickListener = this.delegate;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, i);
        }
    }
}
