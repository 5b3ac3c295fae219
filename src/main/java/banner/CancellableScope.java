package banner;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * A coroutine scope whose current job can be cancelled.
 */
public final class CancellableScope implements Cancellable, CoroutineScope {
    public final CoroutineScope scope;
    /**
     * Holds at most one job; it is set from outside and cleared only by cancelJob.
     */
    public Job job;

    public CancellableScope(CoroutineScope scope) {
        this.scope = scope;
    }

    /**
     * Cancels the current job, if there is one, and clears it.
     */
    public final void cancelJob() {
        Job current = job;
        if (current != null) {
            // Cancels with no cause and does not wait for the job to finish; clearing it next
            // makes a repeated call a no-op.
            current.cancel((java.util.concurrent.CancellationException) null);
            job = null;
        }
    }

    /**
     * Polls the view's visibility every delayMillis until the calling coroutine is cancelled.
     */
    @Override
    public final Object trackVisibility(View view, int alphaThreshold, VisibilityListener listener, long delayMillis, Continuation<? super Unit> continuation) {
        return new VisibilityTrackingJob(view, this, alphaThreshold, listener, delayMillis).startTracking(continuation);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}
