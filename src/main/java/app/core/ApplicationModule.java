package app.core;

import android.content.Context;

import java.util.List;

import ad.AdClient;
import app.ad.CatalogFrame;
import analytics.Analytics;
import bridge.JsCallRequest;
import clock.Clock;
import config.ConfigStore;
import config.EndpointConfig;
import config.SdkConfig;
import consent.ConsentStatus;
import consent.GdprConsent;
import events.EventBus;
import events.EventCallback;
import js.JsEngine;
import kotlinx.coroutines.CoroutineScope;
import network.Downloader;
import network.HttpClient;
import network.NetworkController;
import permission.PermissionChecker;
import placement.PlacementController;
import presentation.PresentationController;
import presentation.PresenterFactory;
import presentation.Router;
import presenter.Presenter;
import request.RequestManager;
import session.SessionStorage;
import settings.UserSettings;
import timer.Timer;
import utility.ImageCacheManager;
import vast.PreloadedVastData;
import view.AdView;
import webview.WebViewFactory;
import webview.WebViewManager;

/**
 * Service locator for shared components. ApplicationModuleImpl2 forwards every method here to a
 * wrapped instance, so a method added here also needs a delegate there.
 */
public interface ApplicationModule {
    Timer getTimer();

    PlacementController getPlacementController();

    WebViewFactory getWebViewFactory();

    PermissionChecker getPermissionChecker();

    SessionStorage getSessionStorage();

    NetworkController getNetworkController();

    void registerCallback(EventCallback callback);

    RequestManager getRequestManager();

    /**
     * requiredInformation is a raw List, so its element type is not checked at this boundary.
     */
    AdView createAdView(PresentationController presentationController, ImageCacheManager imageCacheManager, PreloadedVastData preloadedVastData, AdClient adClient, List requiredInformation);

    /**
     * The module is passed in explicitly, so the caller chooses which module the view model sees.
     */
    androidx.lifecycle.s_2 createViewModel(ApplicationModule applicationModule, CatalogFrame ad, PresenterFactory presenterFactory, JsCallRequest jsCallRequest, UserSettings userSettings);

    UserAgentRepository getUserAgentRepository();

    SdkConfig getSdkConfig();

    EndpointConfig getEndpointConfig();

    HttpClient getHttpClient();

    Presenter createPresenter(PresentationController presentationController, AdClient adClient);

    ConsentStatus getConsentStatus();

    GdprConsent getGdprConsent();

    Clock getClock();

    WebViewManager getWebViewManager();

    ConfigStore getConfigStore();

    JsEngine getJsEngine();

    ImageCacheManager getImageCacheManager();

    Analytics getAnalytics();

    PreloadedVastData getPreloadedVastData();

    String getBaseUrl();

    Router getRouter();

    Downloader getDownloader();

    CoroutineScope getCoroutineScope();

    EventBus getEventBus();

    String getVersion();

    Context getContext();
}
