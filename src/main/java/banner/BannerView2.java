package banner;

import app.core.ViewBridge;

/**
 * Adds visibility, position, size and interactivity setters on top of ViewBridge and
 * LayoutUpdater.
 */
public interface BannerView2 extends ViewBridge, LayoutUpdater {
    void setVisibilityState(int state);
    void setPosition(float x, float y);
    void setAdSize(AdSize size, float density, float scale);
    void setInteractive(boolean interactive);
}
