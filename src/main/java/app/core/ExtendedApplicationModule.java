package app.core;

import app.ad.CatalogFrame;
import presentation.BridgeChannel;
import presentation.PresenterFactory;
import queue.NetworkQueue;
import request.RequestLoader;
import ad.webview.control.ViewControls;
import utility.DataStore;

/**
 * Adds per-ad objects to ApplicationModule; ApplicationModuleImpl2 returns these from its own
 * fields.
 */
public interface ExtendedApplicationModule extends ApplicationModule {
    PresenterFactory getAdFactory();

    BridgeChannel getAdCallbacks();

    DataStore getDataStore();

    RequestLoader getRequestLoader();

    NetworkQueue getNetworkQueue();

    ViewControls getUserSettings();

    CatalogFrame getAdInfo();

}
