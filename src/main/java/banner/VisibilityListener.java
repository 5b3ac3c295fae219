/*
 * A single callback carries every value of one visibility measurement at once; BannerViewState
 * extends this interface, so banner states receive it.
 */
package banner;

public interface VisibilityListener {

    /**
     * One measurement of the view's visibility; sizes are in pixels.
     */
    void onVisibilityUpdate(boolean isShown, int visibleHeight, int visibleWidth, int actualHeight, int actualWidth, boolean fullyVisible,
                      boolean partiallyVisible, boolean fullyOffscreen, int onScreenX, int onScreenY, float alpha,
                      boolean parentAlphaPassesThreshold);
}
