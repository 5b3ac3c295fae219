package app.core;

import kotlinx.coroutines.CoroutineScope;
import org.jetbrains.annotations.Nullable;
import store.ItemQueue;

/**
 * Shared ad state. getFillCount matches DefaultFillCounter and falls back to 1 without a nonzero
 * controller status.
 */
public final class AdStateHolder implements FillCounter {
    public final q9.c1_2 job;
    public final ItemQueue queue;
    public final CoroutineScope scope;
    public final PlacementLogger placementListener;
    public final androidx.databinding.a_2 observables;
    @Nullable
    public FillCounter.InitListener initListener;
    @Nullable
    public HyprMXController controller;

    public boolean ready;

    public boolean filled;

    public AdStateHolder(int flags) {
		PlacementLogger placementLogger = new PlacementLogger();
		q9.q_2 job = q9.e_2.c(null, 1);
		androidx.databinding.a_2 observables = new androidx.databinding.a_2();
		ItemQueue queue = new ItemQueue(2);
		this.placementListener = placementLogger;
		this.job = job;
		this.observables = observables;
		this.queue = queue;
		q9.z_2 dispatcher = q9.l0_2.a;
		// Because job is in the scope's context, cancelling job cancels every coroutine launched
		// in scope.
		this.scope = q9.e_2.a(u9.k_2.a.plus(this.job));
    }

    @Override
    public final int getFillCount() {
        HyprMXController controller = this.controller;
        if (controller != null) {
            int status = controller.initStatus;
            if (status != 0) {
                return status;
            }
        }
        return 1;
    }
}
