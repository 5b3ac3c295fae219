/*
 * Wraps the same dismissal report that the error dialog's click listener sends in a Kotlin
 * no-argument function object, so it can be passed where a Function0 is expected.
 */
package app.dialog;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

/**
 * A zero-argument callback that calls controller.fullScreenViewModel.onErrorDialogDismissed() and returns the unit value.
 */
public final class NetworkErrorDialogAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final HyprMXBaseViewController controller;

    @Override
    public final kotlin.Unit invoke() {
        this.controller.fullScreenViewModel.onErrorDialogDismissed();
        return kotlin.Unit.INSTANCE;
    }

    public NetworkErrorDialogAction(HyprMXVastViewController controller) {
        // super(0) gives the lambda arity zero, which matches invoke taking no parameters.
        super(0);
        this.controller = controller;
    }
}
