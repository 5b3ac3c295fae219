package app.dialog;

import app.logging.SdkLog;
import app.lorvitor.OmSession;
import app.lorvitor.LorviTorController;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * Ends the session in controller.g when one is set.
 */
@a9.e_2(
        f = "HyprMXBaseViewController.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$endOMSession$2"
)
public final class EndOmSessionCoroutine extends a9.i_2 implements g9.p_2 {
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.appcompat.widget.p_2.x(result);
        SdkLog.logDebug("endOMSession");
        // g is typed OmSession but is cast to LorviTorController, so any other
        // implementation throws here. g is not cleared, so a repeat run ends the session again.
        OmSession session = this.controller.g;
        if (session != null) {
            LorviTorController measurementController = (LorviTorController) session;
            measurementController.endSession();
        }

        return v8.m_2.a;
    }

    @Override
    public final y8.d_2<v8.m_2> create(Object value, y8.d_2<?> completion) {
        return (y8.d_2<v8.m_2>) (y8.d_2) new EndOmSessionCoroutine(this.controller, (y8.d_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((app.dialog.EndOmSessionCoroutine) this.create(p1, (y8.d_2) p2)).invokeSuspend(v8.m_2.a);
    }

    public EndOmSessionCoroutine(HyprMXBaseViewController controller, y8.d_2<? super EndOmSessionCoroutine> completion) {
        super(2, (y8.d_2) completion);
        this.controller = controller;
    }
}
