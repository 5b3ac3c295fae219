/*
 * A coroutine body with no captured state and no effect beyond checking its resume result;
 * launching it just completes with Unit.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The body only checks the incoming result and returns Unit. Nothing about closability is
 * changed here.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$setClosable$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class SetClosableContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds no controller or flag, so create needs only the new continuation to make a copy.
    public SetClosableContinuation(Continuation<? super SetClosableContinuation> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored, as there is nothing to capture.
        return (Continuation<Unit>) (Continuation) new SetClosableContinuation((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Creates a fresh instance and runs it immediately; the scope and the Unit input are
        // otherwise unused.
        return ((SetClosableContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result propagates as an exception; otherwise the coroutine simply finishes.
        kotlin.ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
