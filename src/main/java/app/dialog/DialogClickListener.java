/*
 * One listener class serves two dialog kinds, chosen by the kind number given at construction, and
 * target holds the object that kind needs. Kind 0 treats target as a HyprMXBaseViewController and
 * launches a CancelDialogContinuation in that controller's scope. Any other kind treats target as
 * a JsResult, dismisses the dialog and confirms the result.
 */
package app.dialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.JsResult;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Dialog offerDialog;
        boolean showing;
        switch (kind) {
            case 0:
                HyprMXBaseViewController controller = (HyprMXBaseViewController) target;

                offerDialog = controller.offerCancellationDialog;
                // The clicked dialog is dismissed only while offerCancellationDialog is showing. The cancel continuation
                // is launched in both cases.
                if (offerDialog != null && offerDialog.isShowing()) {
                    showing = true;
                } else {
                    showing = false;
                }

                if (showing) {
                    dialog.dismiss();
                }

                BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CancelDialogContinuation(controller, null));
                return;
            default:
                // target must be a JsResult for any kind other than 0, or this cast throws
                // ClassCastException.
                JsResult jsResult = (JsResult) target;

                dialog.dismiss();
                jsResult.confirm();
        }

    }

    public final int kind;

    /**
     * argument must match kind: a HyprMXBaseViewController for 0, a JsResult otherwise.
     */
    public DialogClickListener(Object argument, int kind) {
        super();
        this.kind = kind;
        this.target = argument;
    }

    public final Object target;

}
