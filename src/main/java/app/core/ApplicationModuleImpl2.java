package app.core;

import android.content.Context;

import java.util.List;

import ads.bridge.InitCallbacks;
import ads.bridge.JavascriptUpdateHandler;
import analytics.AsyncDeviceInfo;
import analytics.AudioStatusManager;
import analytics.EventController;
import app.ad.CatalogFrame;
import ad.UiComponents;
import app.ads.AdDialogHelper;
import app.cache.AssetCache;
import app.callback.BridgeCallback;
import app.callback.BridgeCallbackHandler;
import app.logging.ImageCache;
import app.preferences.PreferenceChangeHandler;
import app.preload.BrowserLauncher;
import app.preload.PreloadApi;
import app.preload.AdCache;
import app.dialog.ActivityScope;
import app.dialog.RequiredInformationContext;
import app.session.SessionStore;
import app.ui.UiHelper;
import app.vast.PreloadedVastData;
import consent.ConsentController;
import consent.ConsentStatus;
import js.JsEngine;
import kotlinx.coroutines.CoroutineScope;
import network.HttpClient;
import network.NetworkConnectionMonitor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import powersave.PowerSaveModeListener;
import presentation.DefaultPresentationController;
import presentation.PresentationListener;
import presentation.BridgeChannel;
import presentation.PresenterFactory;
import state.SdkState;
import webview.WebViewCallbacks;

/**
 * Wraps a base ApplicationModule and adds per-ad objects: ad data, presenter factory, data store,
 * request loader, network queue, callbacks and view controls. Every ApplicationModule method
 * forwards unchanged to module. Only the ExtendedApplicationModule getters return fields held
 * here, so two wrappers around one module share every base service.
 */
public final class ApplicationModuleImpl2 implements ExtendedApplicationModule, ApplicationModule {

    public final ApplicationModule module;
    public final PresentationListener adFactory;
    public final CatalogFrame adData;
    public final AdDialogHelper dataStore;
    public final NetworkConnectionMonitor requestLoader;
    public final UiHelper networkQueue;
    public final BridgeChannel adEventHandler;
    public final WebViewCallbacks userSettings;

    public ApplicationModuleImpl2(ApplicationModule module, CatalogFrame ad_data, PresentationListener ad_factory, AdDialogHelper data_store, NetworkConnectionMonitor request_loader, UiHelper queue, BridgeChannel ad_callbacks, WebViewCallbacks user_settings) {
        this.module = module;
        this.adData = ad_data;
        this.adFactory = ad_factory;
        this.dataStore = data_store;
        this.requestLoader = request_loader;
        this.networkQueue = queue;
        this.adEventHandler = ad_callbacks;
        this.userSettings = user_settings;
    }

    @Nullable
    @Override
    public PresentationListener getAdFactory() {
        return this.adFactory;
    }

    @Nullable
    @Override
    public BridgeChannel getAdCallbacks() {
        return this.adEventHandler;
    }

    @NotNull
    @Override
    public InitCallbacks.Listener getTimer() {
        return this.module.getTimer();
    }

    @NotNull
    @Override
    public AdDialogHelper getDataStore() {
        return this.dataStore;
    }

    @NotNull
    @Override
    public SdkState getPermissionChecker() {
        return this.module.getPermissionChecker();
    }

    @NotNull
    @Override
    public AssetCache getSessionStorage() {
        return this.module.getSessionStorage();
    }

    @NotNull
    @Override
    public PreferenceChangeHandler getNetworkClient() {
        return this.module.getNetworkClient();
    }

    @NotNull
    @Override
    public NetworkConnectionMonitor getRequestLoader() {
        return this.requestLoader;
    }

    @Override
    public void registerCallback(@Nullable BridgeCallbackHandler callback) {
        // Registration goes to the wrapped module; this wrapper keeps no callback list of its own.
        this.module.registerCallback(callback);
    }

    @NotNull
    @Override
    public RequiredInformationContext createAdView(@Nullable DefaultPresentationController presentationController,
                               @NotNull ImageCache imageCacheManager,
                               @NotNull PreloadedVastData preloadedVastData,
                               @Nullable UiComponents adClient,
                               @NotNull List requiredInformation) {
        // Forwards the arguments unchanged; the wrapper's own ad data and presenter factory are
        // not added.
        return this.module.createAdView(presentationController, imageCacheManager, preloadedVastData, adClient, requiredInformation);
    }

    @NotNull
    @Override
    public ApplicationModuleImpl2 createViewModel(@NotNull ApplicationModule applicationModule,
                               @NotNull CatalogFrame ad,
                               @Nullable PresentationListener presenterFactory, @Nullable BridgeChannel jsCallRequest,
                               @Nullable WebViewCallbacks userSettings) {
        // The applicationModule argument is passed through as given, not replaced by this wrapper
        // or by module.
        return this.module.createViewModel(applicationModule, ad, presenterFactory, jsCallRequest, userSettings);
    }

    @NotNull
    @Override
    public EventController getEndpointConfig() {
        return this.module.getEndpointConfig();
    }

    @NotNull
    @Override
    public HttpClient getRenderer() {
        return this.module.getRenderer();
    }

    @NotNull
    @Override
    public ActivityScope createPresenter(@Nullable DefaultPresentationController presentationController, @Nullable UiComponents adClient) {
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
    public ConsentController getGdprConsent() {
        return this.module.getGdprConsent();
    }

    @NotNull
    @Override
    public PowerSaveModeListener getClock() {
        return this.module.getClock();
    }

    @NotNull
    @Override
    public AdCache getWebViewManager() {
        return this.module.getWebViewManager();
    }

    @NotNull
    @Override
    public AudioStatusManager getConfig() {
        return this.module.getConfig();
    }

    @NotNull
    @Override
    public UiHelper getNetworkQueue() {
        return this.networkQueue;
    }

    @NotNull
    @Override
    public JsEngine getCacheStore() {
        return this.module.getCacheStore();
    }

    @Nullable
    @Override
    public WebViewCallbacks getUserSettings() {
        // Returns the same object passed as user_settings.
        return this.userSettings;
    }

    @NotNull
    @Override
    public ImageCache getImageCacheManager() {
        return this.module.getImageCacheManager();
    }

    @NotNull
    @Override
    public JavascriptUpdateHandler getAnalytics() {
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
    public PresenterFactory getRouter() {
        return this.module.getRouter();
    }

    @NotNull
    @Override
    public SdkState getDownloader() {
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

    @Nullable
    @Override
    public BridgeCallback getEventBus() {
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

    @NotNull
    @Override
    public StorageHelper getAppLifecycle() {
        return this.module.getAppLifecycle();
    }

    @NotNull
    @Override
    public SessionStore getAdRepository() {
        return this.module.getAdRepository();
    }

    @NotNull
    @Override
    public AsyncDeviceInfo getUserData() {
        return this.module.getUserData();
    }

    @NotNull
    @Override
    public PreloadApi getNavigatorProvider() {
        return this.module.getNavigatorProvider();
    }

    @NotNull
    @Override
    public BrowserLauncher getBrowserLauncher() {
        return this.module.getBrowserLauncher();
    }
}
