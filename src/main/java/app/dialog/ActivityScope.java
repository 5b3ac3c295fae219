/*
 * Bundles an activity-result listener and UI components with a coroutine scope, and acts as a
 * coroutine scope itself by handing out the wrapped scope's context, so coroutines launched on
 * this object run under that scope's job and dispatcher.
 */
package app.dialog;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import presentation.ActivityResultListener;
import ad.UiComponents;

public final class ActivityScope implements CoroutineScope {
    public final ActivityResultListener activityResultListener;
    public final UiComponents uiComponents;
    public final CoroutineScope scope;

    public ActivityScope(ActivityResultListener activityResultListener,
                         UiComponents uiComponents, CoroutineScope coroutineScope) {
        // All three arguments are null-checked before assignment, so a null fails at construction
        // instead of at first use.
        Intrinsics.checkNotNullParameter(activityResultListener, "activityResultListener");
        Intrinsics.checkNotNullParameter(uiComponents, "uiComponents");
        Intrinsics.checkNotNullParameter(coroutineScope, "scope");
        this.activityResultListener = activityResultListener;
        this.uiComponents = uiComponents;
        this.scope = coroutineScope;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // No context of its own is kept, so cancelling the wrapped scope also cancels coroutines
        // launched through this object.
        return this.scope.getCoroutineContext();
    }
}
