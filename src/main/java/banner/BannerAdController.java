/*
 * Joins the web-host and overlay-action callbacks with the banner's own load, click, teardown and
 * visibility-tracking calls. The overrides restate inherited methods with unchanged signatures.
 */
package banner;

import app.core.BannerError;
import app.core.WebHost;
import overlay.OverlayActions;

public interface BannerAdController extends WebHost, OverlayActions {
    void onLoadError(BannerError error);
    void clearPresenter();
    void clearViews();
    @Override
    void createCalendarEvent(String data);
    void loadAdSuccess();
    void onAdClicked();
    @Override
    void openOutsideApplication(String url);
    @Override
    void openShareSheet(String data);
    @Override
    void showToast(int messageId);
    void startVisibilityTracking(long intervalMs, int alphaThreshold);
    void stopVisibilityTracking();
    @Override
    void storePicture(String url);
}
