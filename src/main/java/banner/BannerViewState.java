/*
 * One banner state object takes both the visibility measurements and the layout facts, so every
 * setter and onVisibilityUpdate lands on the same implementation.
 */
package banner;

import app.core.ViewBridge;

/**
 * Adds visibility, container size, ad size and interactivity setters on top of ViewBridge and
 * VisibilityListener.
 */
public interface BannerViewState extends ViewBridge, VisibilityListener {
    void setVisibilityState(int visibility);
    void setContainerSize(float width, float height);
    void setAdSize(AdSize definedSize, float actualWidth, float actualHeight);
    void setInteractive(boolean interactive);
}
