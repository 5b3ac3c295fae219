/*
 * The shared INSTANCE is the SDK's entry point: it reports the init state and starts
 * initialisation. Both methods use the same AdStateHolder, whose controller supplies the status
 * and whose scope runs the start. Its inCooloff flag decides whether a real InitializeTask runs or
 * an InitFailureNotifier answers instead.
 */
package app.core;

import android.content.Context;

import consent.ConsentStatus;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.jetbrains.annotations.NotNull;

/**
 * Falls back to 1 when no controller is attached or its initStatus is still 0.
 */
public final class HyprMX implements InitializationStatus {
    public final AdStateHolder state = StateHolder.defaultState;

    @NotNull
    public static final HyprMX INSTANCE = new HyprMX();

    @Override
    public int getInitializationState() {
        HyprMXController controller = state.controller;
        // Example: no controller gives 1, initStatus 0 gives 1, and initStatus 4 gives 4; asString
        // names 1 NOT_INITIALIZED and 4 INITIALIZATION_COMPLETE.
        if (controller != null) {
            int status = controller.initStatus;
            if (status != 0) {
                return status;
            }
        }
        return 1;
    }

    /**
     * Starts the SDK for the given distributor and user: the listener hears the result. Within
     * 15 seconds of a failed start, the start is refused and the listener told so after a second.
     */
    public final void initialize(Context context, String distributorId, String userId, ConsentStatus consentStatus, InitializationStatus.InitListener listener) {
        AdStateHolder state = this.state;
        // initialize returns once the coroutine is launched on the state's scope; the listener is
        // answered from inside whichever task runs.
        BuildersKt.launch(state.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            if (state.inCooloff) {
                // The listener is stored on the shared state because InitFailureNotifier is given
                // only the state, not the listener.
                state.initListener = listener;
                return new InitFailureNotifier(state).run(continuation);
            }
            return new InitializeTask(context, state, listener, distributorId, userId, consentStatus).run(continuation);
        });
    }
}
