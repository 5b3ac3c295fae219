/*
 * Packages a share-sheet request for a URL as a launchable coroutine body that captures the
 * controller and the URL to share.
 */
package app.dialog;


import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that passes url to openShareSheet on the controller's overlayActions. It has no suspension
 * point, so it completes in a single step.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$openShareSheet$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class OpenShareSheetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HyprMXBaseViewController controller;
    // Captured at construction and passed as-is to each copy made by create and then to
    // openShareSheet.
    public final String url;

    public OpenShareSheetContinuation(HyprMXBaseViewController hyprMXBaseViewController, String url,
                                      Continuation<? super OpenShareSheetContinuation> continuation) {
        // Arity 2 corresponds to the scope and continuation that invoke later receives.
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
        this.url = url;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Ignores value and returns a new instance with the same controller and url, tied to the
        // given continuation.
        return (Continuation<Unit>) (Continuation) new OpenShareSheetContinuation(this.controller, this.url, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Creates a new instance and runs its body straight away with Unit, so one invoke opens
        // the share sheet once.
        return ((OpenShareSheetContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure the exception propagates and overlayActions
        // is never called.
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.overlayActions.openShareSheet(this.url);
        return Unit.INSTANCE;
    }
}
