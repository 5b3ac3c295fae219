package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

/**
 * A zero-argument callback that calls controller.o.o() and returns the unit value.
 */
public final class VastViewAction extends h9.h_2 implements g9.a_2 {
    public final HyprMXBaseViewController controller;

    @Override
    public final Object invoke() {
        this.controller.o.o();
        return v8.m_2.a;
    }

    public VastViewAction(HyprMXVastViewController controller) {
        super(0);
        this.controller = controller;
    }
}
