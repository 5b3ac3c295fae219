/*
 * Coroutine body that AudioEventPublisher launches when audio ends. When run, it rethrows a failed
 * resume result, then requires StateHolder.defaultState to be non-null, throwing
 * NullPointerException if it is null, and completes with Unit. The arity of 2 passed to super
 * matches the Function2 shape of scope plus continuation, and create builds a new instance for
 * each launch.
 */
package app.audio;

import app.core.StateHolder;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AudioEndCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public AudioEndCoroutine( Continuation<? super AudioEndCoroutine> continuation) {
        super( 2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create( Object value,  Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AudioEndCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invoke( Object coroutineScope,  Object continuation) {
        return ((AudioEndCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        Objects.requireNonNull(StateHolder.defaultState);
        return Unit.INSTANCE;
    }
}
