/*
 * Keeps mutable state shared across the SDK: the current controller and init listener, the cooloff
 * and age-restriction flags, a no-op placement listener, mediation info, and a main-thread
 * coroutine scope bound to its own job. Any code holding the instance reads and writes these
 * public fields directly.
 */
package app.core;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.jetbrains.annotations.Nullable;
import store.MediationInfo;

/**
 * Shared ad state. getInitializationState matches HyprMX and falls back to 1 without a nonzero
 * controller status.
 */
public final class AdStateHolder implements InitializationStatus {
    public final Job job;
    public final MediationInfo mediationInfo;
    public final CoroutineScope scope;
    public final NoOpPlacementListener placementListener;
    @Nullable
    public InitializationStatus.InitListener initListener;
    @Nullable
    public HyprMXController controller;

    public boolean inCooloff;

    public boolean ageRestrictedUser;

    public AdStateHolder(int flags) {
		NoOpPlacementListener placementListener = new NoOpPlacementListener();
		CompletableJob job = JobKt.Job(null);
		MediationInfo mediationInfo = new MediationInfo(2);
		this.placementListener = placementListener;
		this.job = job;
		this.mediationInfo = mediationInfo;
		// The scope runs on the main dispatcher with job as its parent, so cancelling job cancels
		// every coroutine launched in scope.
		this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(this.job));
    }

    @Override
    public final int getInitializationState() {
        HyprMXController controller = this.controller;
        if (controller != null) {
            int status = controller.initStatus;
            // Zero counts as unset here; a controller whose initStatus is 3 yields 3.
            if (status != 0) {
                return status;
            }
        }
        return 1;
    }
}
