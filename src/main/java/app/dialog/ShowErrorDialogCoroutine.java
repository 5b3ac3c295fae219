package app.dialog;

import android.app.AlertDialog;

import app.logging.ErrorDialogClickListener;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Shows an error dialog over controller.b with one OK button and no way to dismiss it other than
 * that button.
 */
@a9.e_2(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showErrorDialog$2"
)
public final class ShowErrorDialogCoroutine extends a9.i_2 implements g9.p_2 {
    public final String message;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.appcompat.widget.p_2.x(result);
        ErrorDialogAction action = new ErrorDialogAction(this.controller);
        final ErrorDialogClickListener listener = new ErrorDialogClickListener(action);
        // setCancelable(false) and setCanceledOnTouchOutside(false) together block both the back
        // key and outside taps.
        final AlertDialog it = new AlertDialog.Builder(this.controller.b).setMessage(this.message)
                .setNegativeButton(this.controller.b.getString(android.R.string.ok), listener).setCancelable(false).create();
        it.setCanceledOnTouchOutside(false);
        // The dialog is not shown once b is finishing, but the window-attach listener below is
        // still added either way.
        if (!this.controller.b.isFinishing()) {
            it.show();
        }

        listener.addWindowAttachListener(it);
        return v8.m_2.a;
    }

    // Each run gets a fresh instance carrying the same controller and message. invoke builds one
    // and runs its body immediately.
    @Override
    public final y8.d_2<v8.m_2> create(Object value, y8.d_2<?> completion) {
        return (y8.d_2<v8.m_2>) (y8.d_2) new ShowErrorDialogCoroutine(this.controller, this.message, (y8.d_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.ShowErrorDialogCoroutine) this.create(p1, (y8.d_2) p2)).invokeSuspend(v8.m_2.a);
    }

    public ShowErrorDialogCoroutine(HyprMXBaseViewController controller, String message, y8.d_2<? super ShowErrorDialogCoroutine> completion) {
        super(2, (y8.d_2) completion);
        this.controller = controller;
        this.message = message;
    }
}
