package app.core;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.jetbrains.annotations.Nullable;
import store.ItemQueue;

/**
 * Shared ad state. getFillCount matches DefaultFillCounter and falls back to 1 without a nonzero
 * controller status.
 */
public final class AdStateHolder implements FillCounter {
    public final Job job;
    public final ItemQueue queue;
    public final CoroutineScope scope;
    public final PlacementLogger placementListener;
    @Nullable
    public FillCounter.InitListener initListener;
    @Nullable
    public HyprMXController controller;

    public boolean inCooloff;

    public boolean filled;

    public AdStateHolder(int flags) {
		PlacementLogger placementLogger = new PlacementLogger();
		CompletableJob job = JobKt.Job(null);
		ItemQueue queue = new ItemQueue(2);
		this.placementListener = placementLogger;
		this.job = job;
		this.queue = queue;
		// Because job is in the scope's context, cancelling job cancels every coroutine launched
		// in scope.
		this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(this.job));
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
