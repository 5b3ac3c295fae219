/*
 * Restores the all-logging switch from private shared preferences when run, defaulting to off when
 * nothing is stored, and leaves debugEnabled untouched. create makes a fresh instance with the
 * same context, and invoke runs it once with Unit as the resumed value.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetupLoggingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public SetupLoggingCoroutine(
            Context context, Continuation<? super SetupLoggingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(
            Object coroutineScope, Object continuation) {
        return ((SetupLoggingCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(
            Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SetupLoggingCoroutine(context, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The same file and key that SetLoggingEnabledCoroutine writes.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("hyprmx_prefs_internal", Context.MODE_PRIVATE);
        // The stored value, or false, replaces any in-memory setting made earlier in this process.
        HyprMXLog.allLoggingEnabled = sharedPreferences.getBoolean("ALL_LOGGING_ENABLED_PREF", false);
        return Unit.INSTANCE;
    }
}
