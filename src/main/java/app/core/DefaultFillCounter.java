package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Falls back to 1 when no controller is attached or its initStatus is still 0.
 */
public final class DefaultFillCounter implements FillCounter {
    public final AdStateHolder state = StateHolder.defaultState;

    @NotNull
    public static final DefaultFillCounter INSTANCE = new DefaultFillCounter();

    @Override
    public int getFillCount() {
        HyprMXController controller = state.controller;
        if (controller != null) {
            int status = controller.initStatus;
            if (status != 0) {
                return status;
            }
        }
        return 1;
    }
}
