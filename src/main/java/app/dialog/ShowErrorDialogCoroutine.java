/*
 * Coroutine body that builds a modal error dialog on the activity of a HyprMXBaseViewController.
 * The message and controller are captured; each run wraps an ErrorDialogClickListener for the
 * controller in a DialogClickListener, sets it as the OK button's handler, then registers that
 * same listener for window attachment of the built dialog. invoke runs a fresh copy made by create
 * with Unit as the resume value.
 */
package app.dialog;

import android.app.AlertDialog;

import app.logging.DialogClickListener;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Shows an error dialog over controller.activity with one OK button and no way to dismiss it other than
 * that button.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$showErrorDialog$2"
)
public final class ShowErrorDialogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String message;
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown, so no dialog is built after a failure.
        kotlin.ResultKt.throwOnFailure(result);
        ErrorDialogClickListener action = new ErrorDialogClickListener(this.controller);
        // This DialogClickListener is the one imported from app.logging, built from a single
        // action, not the two-argument class in this package.
        final DialogClickListener listener = new DialogClickListener(action);
        final AlertDialog it = new AlertDialog.Builder(this.controller.activity).setMessage(this.message)
                .setNegativeButton(this.controller.activity.getString(android.R.string.ok), listener).setCancelable(false).create();
        it.setCanceledOnTouchOutside(false);
        // The dialog is not shown once activity is finishing, but the window-attach listener below is
        // still added either way.
        if (!this.controller.activity.isFinishing()) {
            it.show();
        }

        listener.addWindowAttachListener(it);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // value is ignored; only controller and message are carried to the copy.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ShowErrorDialogCoroutine(this.controller, this.message, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.ShowErrorDialogCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public ShowErrorDialogCoroutine(HyprMXBaseViewController controller, String message, kotlin.coroutines.Continuation<? super ShowErrorDialogCoroutine> completion) {
        // Arity 2 matches Function2.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.controller = controller;
        this.message = message;
    }
}
