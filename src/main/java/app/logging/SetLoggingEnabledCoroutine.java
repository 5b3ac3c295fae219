/*
 * Turns the all-logging switch on or off and persists it. invokeSuspend sets
 * HyprMXLog.allLoggingEnabled at once, then writes the flag to private shared preferences so
 * SetupLoggingCoroutine can restore it later. create copies the context and flag into a new
 * instance for each launch, and invoke runs that instance once with Unit as the resumed value.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetLoggingEnabledCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;

    public final Context context;

    public SetLoggingEnabledCoroutine(
            Context context, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.context = context;
    }

    @Override
    public final Object invoke(
            Object coroutineScope, Object continuation) {
        return ((SetLoggingEnabledCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(
            Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SetLoggingEnabledCoroutine(context, this.enabled, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        HyprMXLog.allLoggingEnabled = this.enabled;
        // The file and key must match SetupLoggingCoroutine.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("hyprmx_prefs_internal", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("ALL_LOGGING_ENABLED_PREF", this.enabled);
        // commit writes synchronously, and the coroutine's result is commit's Boolean success
        // rather than Unit.
        return edit.commit();
    }
}
