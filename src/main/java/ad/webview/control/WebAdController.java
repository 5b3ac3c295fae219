/*
 * Gathers the navigation, catalog, native-action, image-capture, browser, dialog, orientation and
 * permission callback interfaces into one controller contract. Redeclaring an inherited method
 * with @Override makes it abstract in this interface, so an implementer must supply it even if a
 * parent interface gives a default. The methods declared here for the first time add power
 * reporting, closability, startOMSession and endOMSession, and the error and cancel dialogs.
 */
package ad.webview.control;

import app.core.BrowserListener;
import app.core.DialogListener;
import app.core.ImageCaptureCallback;
import app.core.NativeActionHandler;
import app.core.OrientationListener;
import app.core.PermissionListener;

public interface WebAdController extends PageNavigationListener, CatalogListener, NativeActionHandler, ImageCaptureCallback, BrowserListener, DialogListener, OrientationListener, PermissionListener {
    void reportPowerState();

    void setClosable(boolean closable);

    @Override
    void useCustomClose(boolean enabled);

    /**
     * Already abstract in PageNavigationListener; this redeclaration does not change the contract.
     */
    @Override
    void setForwardButtonEnabled(boolean enabled);

    @Override
    void setBackButtonEnabled(boolean enabled);

    @Override
    void createCalendarEvent(String data);

    @Override
    void captureImage();

    @Override
    void storePicture(String url);

    @Override
    void showPlatformBrowser(String url);

    @Override
    void showHyprMXBrowser(String url);

    @Override
    void hyprMXBrowserClosed();

    @Override
    void showToast(int duration);

    void dismissOfferCancellationDialog();

    @Override
    void showDialog(String title);

    @Override
    void setOrientationProperties(boolean forceOrientationEnabled, String forceOrientation);

    @Override
    void permissionRequest(String action, int id);

    void endOMSession();

    void startOMSession(String sessionData);

    void closeAdExperience();

    void showErrorDialog(String formMessage);

    void showCancelDialog(String backEndMessage, final String action, final String actionEventName);

    @Override
    void openOutsideApplication(String url);

    @Override
    void openShareSheet(String data);
}
