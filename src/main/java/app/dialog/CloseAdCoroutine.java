/*
 * Coroutine body that ends the controller's ad experience by calling finishAdExperience once per
 * run. create binds a fresh instance to the same controller, and invokeSuspend checks the incoming
 * result and then finishes. invoke does the same finishing directly and returns Unit, and no step
 * suspends.
 */
package app.dialog;


import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$closeAdExperience$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class CloseAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The controller whose ad experience is ended; fixed at construction.
    public final HyprMXBaseViewController controller;

    public CloseAdCoroutine(HyprMXBaseViewController hyprMXBaseViewController, Continuation<? super CloseAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        new CloseAdCoroutine(hyprMXBaseViewController, completion);
        Unit unit = Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        // Runs synchronously inside invoke, so the ad experience is finished before Unit is
        // returned.
        hyprMXBaseViewController.finishAdExperience();
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CloseAdCoroutine(this.controller, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before finishAdExperience, which then does not run.
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.finishAdExperience();
        return Unit.INSTANCE;
    }
}
