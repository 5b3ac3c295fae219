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
    public final HyprMXBaseViewController controller;

    public CloseAdCoroutine(HyprMXBaseViewController hyprMXBaseViewController, Continuation<? super CloseAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = hyprMXBaseViewController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation completion = (Continuation) obj2;
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        // invoke repeats the body of invokeSuspend inline rather than resuming the new instance.
        // Keep both in step.
        new CloseAdCoroutine(hyprMXBaseViewController, completion);
        Unit unit = Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        hyprMXBaseViewController.finishAdExperience();
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CloseAdCoroutine(this.controller, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        this.controller.finishAdExperience();
        return Unit.INSTANCE;
    }
}
