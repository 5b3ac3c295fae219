/*
 * Adds or removes a small blank close target in the controller's root layout from inside a
 * coroutine, and keeps the Open Measurement obstruction list in step with it. When visible is true
 * and no view with the custom-close id exists, it builds a 1x1 dp view at the top-right corner
 * with a CloseClickListener and registers it as a CLOSE_AD friendly obstruction. When visible is
 * false, it removes any such view and unregisters it from the current session. Both branches look
 * the view up by id first, so repeating a call with the same flag changes nothing further.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import presentation.SdkScreens;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.iab.omid.library.jungroup.adsession.FriendlyObstructionPurpose;

import app.logging.HyprMXLog;
import app.openmeasurement.DefaultOpenMeasurementController;
import app.openmeasurement.OmSession;
import kotlin.Unit;
import clicks.CloseClickListener;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$useCustomClose$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class UseCustomCloseContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // True adds the close target, false removes it; captured once and copied by create.
    public final boolean visible;
    public final HyprMXBaseViewController controller;

    // The continuation sits between controller and visible in the parameter list; create passes
    // them in this same order.
    public UseCustomCloseContinuation(HyprMXBaseViewController hyprMXBaseViewController, Continuation continuation, boolean visible) {
        super(2, continuation);
        this.visible = visible;
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored; the copy keeps controller and visible.
        return (Continuation<Unit>) (Continuation) new UseCustomCloseContinuation(this.controller, continuation, this.visible);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance and runs it at once with Unit, so one invoke performs one add or
        // remove.
        return ((UseCustomCloseContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before the layout is touched.
        kotlin.ResultKt.throwOnFailure(result);
        if (this.visible) {
            // The lookup by id prevents a second view: a repeated true call only logs.
            View customCloseView = this.controller.rootLayout().findViewById(com.flashlight.bright.rl.ever.R.id.hyprmx_custom_close);
            if (customCloseView != null) {
                HyprMXLog.logDebug("Custom close already enabled.");
            } else {
                // Built on the controller's activity with no background or content set, so it
                // serves as a click target rather than a visible element.
                View view = new View(this.controller.activity);
                view.setId(com.flashlight.bright.rl.ever.R.id.hyprmx_custom_close);
                view.setOnClickListener(new CloseClickListener(this.controller, 2));
                Context baseContext = this.controller.activity.getBaseContext();
                Intrinsics.checkNotNullExpressionValue(baseContext, "activity.baseContext");
                // Width and height are both 1 dp converted to pixels through the activity's base
                // context, giving a square target.
                int width = SdkScreens.dpToPx(1, baseContext);
                Context baseContext2 = this.controller.activity.getBaseContext();
                Intrinsics.checkNotNullExpressionValue(baseContext2, "activity.baseContext");
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, SdkScreens.dpToPx(1, baseContext2));
                // These two rules anchor the view to the root's top-right corner before the margin
                // inset is applied.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Margins run left, top, right, bottom, so only top and right get the 15-unit
                // inset converted by SdkScreens.dpToPx.
                layoutParams.setMargins(0, SdkScreens.dpToPx(15, this.controller.activity), SdkScreens.dpToPx(15, this.controller.activity), 0);
                // The view enters the hierarchy before it is registered with Open Measurement.
                this.controller.rootLayout().addView(view, layoutParams);
                // Without an omController the view is still added; only the obstruction
                // registration is skipped.
                DefaultOpenMeasurementController openMeasurementHost = this.controller.omController;
                if (openMeasurementHost != null) {
                    FriendlyObstructionPurpose purpose = FriendlyObstructionPurpose.CLOSE_AD;
                    DefaultOpenMeasurementController openMeasurementController = openMeasurementHost;
                    // Registered as a CLOSE_AD friendly obstruction with a fixed description, so
                    // Open Measurement does not count it as covering the ad.
                    openMeasurementController.addFriendlyObstruction(view, purpose,
                            "1x1 Close Ad Tracking Pixel");
                }
            }
        } else {
            // When no custom-close view exists, the remove path does nothing, so repeated false
            // calls have no effect.
            View customCloseView = this.controller.rootLayout().findViewById(com.flashlight.bright.rl.ever.R.id.hyprmx_custom_close);
            if (customCloseView != null) {
                HyprMXBaseViewController hyprMXBaseViewController = this.controller;
                // Removed from the layout first; the same view object is then used to unregister
                // it.
                hyprMXBaseViewController.rootLayout().removeView(customCloseView);
                DefaultOpenMeasurementController openMeasurementHost = hyprMXBaseViewController.omController;
                if (openMeasurementHost != null) {
                    DefaultOpenMeasurementController openMeasurementController = openMeasurementHost;
                    // Unlike the add path, this branch calls the thread check before reading the
                    // session.
                    openMeasurementController.threadChecker.checkThread();
                    try {
                        OmSession obstructionHandle = openMeasurementController.session;
                        // With no active session, nothing is unregistered and no error is raised.
                        if (obstructionHandle != null) {
                            obstructionHandle.removeFriendlyObstruction(customCloseView);
                        }
                    } catch (IllegalArgumentException e) {
                        // An IllegalArgumentException from unregistering is logged as an error and
                        // swallowed; the view stays out of the layout either way.
                        HyprMXLog.logError("Error removing registered obstruction with error msg - " + e.getLocalizedMessage());
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
