/*
 * Forwards every tap on its view to closeAdExperience of the given controller, which launches the
 * close on that controller's main-thread coroutine scope.
 */
package clicks;

import android.view.View;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

/**
 * The custom-close pixel of a full-screen ad (kind 2): a tap closes the ad experience.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final HyprMXBaseViewController controller;
    public final int kind;

    public CloseClickListener(HyprMXBaseViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        controller.closeAdExperience();
    }
}
