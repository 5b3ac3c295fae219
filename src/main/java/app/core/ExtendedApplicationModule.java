/*
 * Adds to ApplicationModule the getters for objects tied to one ad; ApplicationModuleImpl2 answers
 * these from its own fields while forwarding every base getter to a wrapped module.
 */
package app.core;

import app.ad.CatalogFrame;
import app.ads.AdDialogHelper;
import app.ui.UiHelper;
import network.NetworkConnectionMonitor;
import presentation.BridgeChannel;
import presentation.PresentationListener;
import webview.WebViewCallbacks;

public interface ExtendedApplicationModule extends ApplicationModule {
    PresentationListener getPresentationListener();

    BridgeChannel getBridgeChannel();

    AdDialogHelper getAdDialogHelper();

    NetworkConnectionMonitor getNetworkConnectionMonitor();

    UiHelper getUiHelper();

    WebViewCallbacks getWebViewCallbacks();

    CatalogFrame getAdInfo();

}
