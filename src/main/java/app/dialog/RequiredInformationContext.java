/*
 * Bundles a result listener, an image cache, UI components, a list of RequiredInformation entries
 * and a coroutine scope into one holder. It acts as a CoroutineScope by handing out the wrapped
 * scope's context.
 */
package app.dialog;

import app.ad.RequiredInformation;
import ad.UiComponents;
import app.logging.ImageCache;
import presentation.ActivityResultListener;

import java.util.List;

public final class RequiredInformationContext implements kotlinx.coroutines.CoroutineScope {

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Each call delegates to scope, so coroutines launched on this object run in that scope's
        // context and are cancelled with its job.
        return this.scope.getCoroutineContext();
    }

    public final ActivityResultListener activityResultListener;
    public final ImageCache imageCacheManager;
    public final UiComponents uiComponents;
    public final List<RequiredInformation> requiredInformation;
    public final kotlinx.coroutines.CoroutineScope scope;

    public RequiredInformationContext(ActivityResultListener activityResultListener, ImageCache imageCacheManager, UiComponents uiComponents, List<? extends RequiredInformation> requiredInformation, kotlinx.coroutines.CoroutineScope scope) {
        super();
        this.activityResultListener = activityResultListener;
        this.imageCacheManager = imageCacheManager;
        this.uiComponents = uiComponents;
        // The cast only narrows the declared element type; the same list object is kept.
        this.requiredInformation = (List<RequiredInformation>) requiredInformation;
        this.scope = scope;
    }

}
