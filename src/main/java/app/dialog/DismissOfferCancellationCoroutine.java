/*
 * Coroutine body that tears down a HyprMXBaseViewController's offer-cancellation dialog. It works
 * only on that shared controller field: read, dismiss when present, then write null. invoke builds
 * a fresh copy through create, carrying just the controller, and runs its invokeSuspend with Unit,
 * so a single call finishes the work.
 */
package app.dialog;

import android.app.Dialog;

import app.logging.HyprMXLog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Dismisses the dialog held in controller.offerCancellationDialog, if any, and always leaves offerCancellationDialog null. Running it again
 * does nothing but log.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$dismissOfferCancellationDialog$2"
)
public final class DismissOfferCancellationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is logged or dismissed.
        kotlin.ResultKt.throwOnFailure(result);
        HyprMXLog.logDebug("dismissOfferCancellationDialog");
        // The field is read once into a local, so the null check and the dismiss act on the same
        // dialog.
        Dialog offerDialog = this.controller.offerCancellationDialog;
        if (offerDialog != null) {
            offerDialog.dismiss();
        }

        // offerCancellationDialog is cleared even when it was already null. DialogClickListener kind 0 reads offerCancellationDialog to decide
        // whether to dismiss.
        this.controller.offerCancellationDialog = null;
        // Nothing suspends before this return, so the work completes in one invokeSuspend call.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // value is ignored; only the controller is carried over.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new DismissOfferCancellationCoroutine(this.controller, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.DismissOfferCancellationCoroutine) (Object) this.create(p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public DismissOfferCancellationCoroutine(HyprMXBaseViewController controller, kotlin.coroutines.Continuation<? super DismissOfferCancellationCoroutine> completion) {
        // Arity 2 matches Function2.
        super(2, (kotlin.coroutines.Continuation) completion);
        this.controller = controller;
    }
}
