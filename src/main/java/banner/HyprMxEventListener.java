/*
 * Extends the browser callbacks with the banner's load result, click and visibility tracking, and
 * with content actions such as storing a picture. Load failure arrives as a plain String.
 */
package banner;

import app.core.BrowserListener;

public interface HyprMxEventListener extends BrowserListener {
    void loadAdSuccess();

    void loadAdFailed(String error);

    void createCalendarEvent(String data);

    void storePicture(String url);

    void openOutsideApplication(String url);

    @Override
    void showHyprMXBrowser(String url);

    @Override
    void hyprMXBrowserClosed();

    void startVisibilityTracking(long intervalMs, int alphaThreshold);

    void stopVisibilityTracking();

    void onAdClicked();

    @Override
    void showPlatformBrowser(String url);
}
