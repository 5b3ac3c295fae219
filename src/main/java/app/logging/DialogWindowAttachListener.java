package app.logging;

import android.view.ViewTreeObserver;

/**
 * Only detach matters; a window attach leaves the delegate as it is.
 */
public final class DialogWindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final DialogClickListener owner;

    public DialogWindowAttachListener(DialogClickListener dialogClickListener) {
        this.owner = dialogClickListener;
    }

    public void onWindowAttached() {
    }

    // Drops the wrapped click listener once the dialog window is gone.
    public void onWindowDetached() {
        this.owner.delegate = null;
    }
}
