/*
 * Coroutine body that persists the distributor id and user id given at construction into the app's
 * internal SharedPreferences file, reached through the context of the controller's application
 * module.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.hyprmx.android.sdk.core.HyprMXController$saveInitializationData$2", f = "HyprMXController.kt", l = {}, m = "invokeSuspend")
public final class SaveInitDataJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $distributorId;
    public final String $userId;
    public final HyprMXController controller;

    @Nullable
    @Override
    public final Object invoke(@Nullable Object coroutineScope, @Nullable Object continuation) {
        // Builds a fresh instance through create and runs it at once, resuming with Unit.
        return ((SaveInitDataJob) (Continuation) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveInitDataJob(controller, $distributorId, $userId, continuation);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Mode 0 is MODE_PRIVATE, and both keys go into one edit, so they are applied together.
        // apply() returns at once and writes to disk in the background without reporting failure,
        // and a null id removes its key instead of storing a value.
        controller.applicationModule.getContext().getSharedPreferences("hyprmx_prefs_internal", 0).edit().putString("distributor_id", $distributorId).putString("user_id", $userId).apply();
        return Unit.INSTANCE;
    }

    public SaveInitDataJob(HyprMXController hyprMXController, String distributorId, String userId, Continuation continuation) {
        super(2, continuation);
        controller = hyprMXController;
        $distributorId = distributorId;
        $userId = userId;
    }
}
