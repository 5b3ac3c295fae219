/*
 * A single click listener class that serves two targets, chosen by kind: kind 0 treats the target
 * as a VAST view controller and reports a click-through for url, and any other kind treats it as a
 * footer fragment and forwards url to its presenter's onLinkClicked. The target is stored as
 * Object and cast on each click, so a target of the wrong type for its kind throws
 * ClassCastException.
 */
package app.dialog;

import android.view.View;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;
import com.hyprmx.android.sdk.footer.FooterFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VastClickListener implements View.OnClickListener {
    /**
     * 0 selects the VAST controller path; every other value, such as 1 or -3, selects the footer
     * path.
     */
    public final int kind;
    public final Object target;
    public final String url;

    public VastClickListener(Object target, String url, int kind) {
        this.kind = kind;
        this.target = target;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                HyprMXVastViewController controller = (HyprMXVastViewController) this.target;
                String url = this.url;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                // While videoCompleted is set the click is ignored entirely: url is not passed on and neither
                // coroutine is launched.
                if (!controller.videoCompleted) {
                    // The click-through is reported first, then both tracking coroutines are
                    // launched without waiting, so tracking can finish after onClick returns.
                    controller.fullScreenViewModel.onClickThrough(url);
                    // Both launches use the controller itself as the scope with default start, so
                    // they are scheduled at once and are cancelled along with the controller's
                    // scope.
                    BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new SharingTrackingCoroutine(controller).run(continuation));
                    BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> ControlInteractionTrackingCoroutineKt.trackControlInteraction(controller, continuation));
                }
                return;
            }
            default: {
                FooterFragment target = (FooterFragment) this.target;
                String url = this.url;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // The footer path has no completion guard: every click forwards url to the
                // presenter.
                target.presenter().onLinkClicked(url);
                return;
            }
        }
    }
}
