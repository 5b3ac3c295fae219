package app.core;

import app.ad.CatalogFrame;
import app.ads.AdDialogHelper;
import app.render.RenderHandler;
import app.tracking.TrackingHandler;
import app.ui.UiHelper;
import network.NetworkConnectionMonitor;
import presentation.PresentationListener;

/**
 * Adds per-ad objects to ApplicationModule; ApplicationModuleImpl2 returns these from its own
 * fields.
 */
public interface ExtendedApplicationModule extends ApplicationModule {
    PresentationListener getAdFactory();

    TrackingHandler getAdCallbacks();

    AdDialogHelper getDataStore();

    NetworkConnectionMonitor getRequestLoader();

    UiHelper getNetworkQueue();

    RenderHandler getUserSettings();

    CatalogFrame getAdInfo();

}
