package app.dialog;

import android.app.Dialog;

import app.logging.SdkLog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Dismisses the dialog held in controller.w, if any, and always leaves w null. Running it again
 * does nothing but log.
 */
@a9.e_2(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$dismissOfferCancellationDialog$2"
)
public final class DismissOfferCancellationCoroutine extends a9.i_2 implements g9.p_2 {
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.appcompat.widget.p_2.x(result);
        SdkLog.logDebug("dismissOfferCancellationDialog");
        Dialog offerDialog = this.controller.w;
        if (offerDialog != null) {
            offerDialog.dismiss();
        }

        // w is cleared even when it was already null. DialogClickListener kind 0 reads w to decide
        // whether to dismiss.
        this.controller.w = null;
        return v8.m_2.a;
    }

    @Override
    public final y8.d_2<v8.m_2> create(Object value, y8.d_2<?> completion) {
        return (y8.d_2<v8.m_2>) (y8.d_2) new DismissOfferCancellationCoroutine(this.controller, (y8.d_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.DismissOfferCancellationCoroutine) this.create(p1, (y8.d_2) p2)).invokeSuspend(v8.m_2.a);
    }

    public DismissOfferCancellationCoroutine(HyprMXBaseViewController controller, y8.d_2<? super DismissOfferCancellationCoroutine> completion) {
        super(2, (y8.d_2) completion);
        this.controller = controller;
    }
}
