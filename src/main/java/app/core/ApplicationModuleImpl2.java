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
import org.jetbrains.annotations.NotNull;
import permission.PermissionChecker;
import placement.PlacementController;
import presentation.BridgeChannel;
import presentation.PresentationController;
import presentation.PresenterFactory;
import presentation.Router;
import presenter.Presenter;
import queue.NetworkQueue;
import request.RequestLoader;
import request.RequestManager;
import session.SessionStorage;
import settings.UserSettings;
import ad.webview.control.ViewControls;
import timer.Timer;
import utility.DataStore;
import utility.ImageCacheManager;
import vast.PreloadedVastData;
import view.AdView;
import webview.WebViewFactory;
import webview.WebViewManager;

/**
 * Wraps a base ApplicationModule and adds per-ad objects: ad data, presenter factory, data store,
 * request loader, network queue, callbacks and view controls. Every ApplicationModule method
 * forwards unchanged to module. Only the ExtendedApplicationModule getters return fields held
 * here, so two wrappers around one module share every base service.
 */
public final class ApplicationModuleImpl2 implements ExtendedApplicationModule, ApplicationModule {

    public final ApplicationModule module;
    public final PresenterFactory adFactory;
    public final CatalogFrame adData;
    public final DataStore dataStore;
    public final RequestLoader requestLoader;
    public final NetworkQueue networkQueue;
    public final BridgeChannel adEventHandler;
    public final ViewControls userSettings;

    public ApplicationModuleImpl2(ApplicationModule module, CatalogFrame ad_data, PresenterFactory ad_factory, DataStore data_store, RequestLoader request_loader, NetworkQueue queue, JsCallRequest ad_callbacks, UserSettings user_settings) {
        this.module = module;
        this.adData = ad_data;
        this.adFactory = ad_factory;
        this.dataStore = data_store;
        this.requestLoader = request_loader;
        this.networkQueue = queue;
        this.adEventHandler = ad_callbacks;
        this.userSettings = user_settings;
    }

    @NotNull
    @Override
    public PresenterFactory getAdFactory() {
        return this.adFactory;
    }

    @NotNull
    @Override
    public BridgeChannel getAdCallbacks() {
        return this.adEventHandler;
    }

    @NotNull
    @Override
    public Timer getTimer() {
        return this.module.getTimer();
    }

    @NotNull
    @Override
    public DataStore getDataStore() {
        return this.dataStore;
    }

    @NotNull
    @Override
    public PlacementController getPlacementController() {
        return this.module.getPlacementController();
    }

    @NotNull
    @Override
    public WebViewFactory getWebViewFactory() {
        return this.module.getWebViewFactory();
    }

    @NotNull
    @Override
    public PermissionChecker getPermissionChecker() {
        return this.module.getPermissionChecker();
    }

    @NotNull
    @Override
    public SessionStorage getSessionStorage() {
        return this.module.getSessionStorage();
    }

    @NotNull
    @Override
    public NetworkController getNetworkController() {
        return this.module.getNetworkController();
    }

    @NotNull
    @Override
    public RequestLoader getRequestLoader() {
        return this.requestLoader;
    }

    @Override
    public void registerCallback(@NotNull EventCallback callback) {
        // Registration goes to the wrapped module; this wrapper keeps no callback list of its own.
        this.module.registerCallback(callback);
    }

    @NotNull
    @Override
    public RequestManager getRequestManager() {
        return this.module.getRequestManager();
    }

    @NotNull
    @Override
    public AdView createAdView(@NotNull PresentationController presentationController,
                               @NotNull ImageCacheManager imageCacheManager,
                               @NotNull PreloadedVastData preloadedVastData,
                               @NotNull AdClient adClient,
                               @NotNull List requiredInformation) {
        // Forwards the arguments unchanged; the wrapper's own ad data and presenter factory are
        // not added.
        return this.module.createAdView(presentationController, imageCacheManager, preloadedVastData, adClient, requiredInformation);
    }

    @NotNull
    @Override
    public androidx.lifecycle.s_2 createViewModel(@NotNull ApplicationModule applicationModule,
                               @NotNull CatalogFrame ad,
                               @NotNull PresenterFactory presenterFactory, @NotNull JsCallRequest jsCallRequest,
                               @NotNull UserSettings userSettings) {
        // The applicationModule argument is passed through as given, not replaced by this wrapper
        // or by module.
        return this.module.createViewModel(applicationModule, ad, presenterFactory, jsCallRequest, userSettings);
    }

    @NotNull
    @Override
    public UserAgentRepository getUserAgentRepository() {
        return this.module.getUserAgentRepository();
    }

    @NotNull
    @Override
    public SdkConfig getSdkConfig() {
        return this.module.getSdkConfig();
    }

    @NotNull
    @Override
    public EndpointConfig getEndpointConfig() {
        return this.module.getEndpointConfig();
    }

    @NotNull
    @Override
    public HttpClient getHttpClient() {
        return this.module.getHttpClient();
    }

    @NotNull
    @Override
    public Presenter createPresenter(@NotNull PresentationController presentationController, @NotNull AdClient adClient) {
        // Uses only the given arguments; the per-ad objects held here are not involved.
        return this.module.createPresenter(presentationController, adClient);
    }

    @NotNull
    @Override
    public ConsentStatus getConsentStatus() {
        return this.module.getConsentStatus();
    }

    @NotNull
    @Override
    public GdprConsent getGdprConsent() {
        return this.module.getGdprConsent();
    }

    @NotNull
    @Override
    public Clock getClock() {
        return this.module.getClock();
    }

    @NotNull
    @Override
    public WebViewManager getWebViewManager() {
        return this.module.getWebViewManager();
    }

    @NotNull
    @Override
    public ConfigStore getConfigStore() {
        return this.module.getConfigStore();
    }

    @NotNull
    @Override
    public NetworkQueue getNetworkQueue() {
        return this.networkQueue;
    }

    @NotNull
    @Override
    public JsEngine getJsEngine() {
        return this.module.getJsEngine();
    }

    @NotNull
    @Override
    public ViewControls getUserSettings() {
        // Returns the same object passed as user_settings, typed as ViewControls.
        return this.userSettings;
    }

    @NotNull
    @Override
    public ImageCacheManager getImageCacheManager() {
        return this.module.getImageCacheManager();
    }

    @NotNull
    @Override
    public Analytics getAnalytics() {
        return this.module.getAnalytics();
    }

    @NotNull
    @Override
    public PreloadedVastData getPreloadedVastData() {
        return this.module.getPreloadedVastData();
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        return this.module.getBaseUrl();
    }

    @NotNull
    @Override
    public Router getRouter() {
        return this.module.getRouter();
    }

    @NotNull
    @Override
    public Downloader getDownloader() {
        return this.module.getDownloader();
    }

    @NotNull
    @Override
    public CatalogFrame getAdInfo() {
        // Returns the ad data fixed at construction; each wrapper serves exactly one ad.
        return this.adData;
    }

    @NotNull
    @Override
    public CoroutineScope getCoroutineScope() {
        // Returns the base module's scope. This wrapper owns no scope, so nothing launched through
        // it is cancelled with the ad.
        return this.module.getCoroutineScope();
    }

    @NotNull
    @Override
    public EventBus getEventBus() {
        return this.module.getEventBus();
    }

    @NotNull
    @Override
    public String getVersion() {
        return this.module.getVersion();
    }

    @NotNull
    @Override
    public Context getContext() {
        return this.module.getContext();
    }
}
