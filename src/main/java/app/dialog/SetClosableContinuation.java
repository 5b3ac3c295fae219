package app.dialog;

import androidx.appcompat.widget.p_2;

import base.Unit;
import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.BlockFunction;
import suspendimpl.DebugMetadata;
import coroutines.SuspendLambda;

/**
 * The body only calls p_2.x on the incoming result and returns Unit. Nothing about closability is
 * changed here.
 */
@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXBaseViewController$setClosable$2", f = "HyprMXBaseViewController.kt", l = {}, m = "invokeSuspend")
public final class SetClosableContinuation extends SuspendLambda implements BlockFunction {
    public SetClosableContinuation(Continuation<? super SetClosableContinuation> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SetClosableContinuation((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetClosableContinuation) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p_2.x(obj);
        return Unit.INSTANCE;
    }
}
