/*
 * Layers one ad's objects over a shared base module. Calls for base services go straight to module
 * and return whatever it returns. The per-ad getters answer from fields fixed at construction,
 * since every field is final and nothing here reassigns them. No state is kept beyond those
 * fields, so registering a callback or creating views and presenters acts on the base module, not
 * on this wrapper.
 */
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
 * Wraps a base ApplicationModule and adds per-ad objects: ad data, presentation listener, dialog
 * helper, network monitor, UI helper, bridge channel and callbacks. Every ApplicationModule method
 * forwards unchanged to module. Only the ExtendedApplicationModule getters return fields held
 * here, so two wrappers around one module share every base service.
 */
public final class ApplicationModuleImpl2 implements ExtendedApplicationModule, ApplicationModule {

    /**
     * Base module behind every forwarded call; the wrapper adds no caching, so each forwarded
     * getter reflects the module's current answer.
     */
    public final ApplicationModule module;
    public final PresentationListener presentationListener;
    /**
     * Per-ad data, exposed through getAdInfo rather than through a getter named after the field.
     */
    public final CatalogFrame adData;
    public final AdDialogHelper adDialogHelper;
    public final NetworkConnectionMonitor networkConnectionMonitor;
    public final UiHelper uiHelper;
    public final BridgeChannel bridgeChannel;
    /**
     * Optional per-ad callbacks; getWebViewCallbacks may return null when none were given.
     */
    public final WebViewCallbacks webViewCallbacks;

    public ApplicationModuleImpl2(ApplicationModule module, CatalogFrame adData, PresentationListener presentationListener, AdDialogHelper adDialogHelper, NetworkConnectionMonitor networkConnectionMonitor, UiHelper uiHelper, BridgeChannel bridgeChannel, WebViewCallbacks webViewCallbacks) {
        this.module = module;
        this.adData = adData;
        this.presentationListener = presentationListener;
        this.adDialogHelper = adDialogHelper;
        this.networkConnectionMonitor = networkConnectionMonitor;
        this.uiHelper = uiHelper;
        this.bridgeChannel = bridgeChannel;
        this.webViewCallbacks = webViewCallbacks;
    }

    @Nullable
    @Override
    public PresentationListener getPresentationListener() {
        // Comes from this wrapper, not from the base module, and may be null when none was passed
        // in.
        return this.presentationListener;
    }

    @Nullable
    @Override
    public BridgeChannel getBridgeChannel() {
        // Per-ad and nullable; distinct from getBridgeCallback, which the base module supplies.
        return this.bridgeChannel;
    }

    @NotNull
    @Override
    public InitCallbacks.Listener getInitCallbacks() {
        // Init callbacks come from the base module, not from per-ad state.
        return this.module.getInitCallbacks();
    }

    @NotNull
    @Override
    public AdDialogHelper getAdDialogHelper() {
        return this.adDialogHelper;
    }

    @NotNull
    @Override
    public SdkState getPermissionChecker() {
        return this.module.getPermissionChecker();
    }

    @NotNull
    @Override
    public AssetCache getAssetCache() {
        return this.module.getAssetCache();
    }

    @NotNull
    @Override
    public PreferenceChangeHandler getPreferencesController() {
        return this.module.getPreferencesController();
    }

    @NotNull
    @Override
    public NetworkConnectionMonitor getNetworkConnectionMonitor() {
        // Per-ad monitor held here rather than taken from the base module.
        return this.networkConnectionMonitor;
    }

    @Override
    public void registerCallback(@Nullable BridgeCallbackHandler callback) {
        // Registration goes to the base module; this wrapper keeps no callback of its own.
        this.module.registerCallback(callback);
    }

    @NotNull
    @Override
    public RequiredInformationContext createAdView(@Nullable DefaultPresentationController presentationController,
                               @NotNull ImageCache imageCacheManager,
                               @NotNull PreloadedVastData preloadedVastData,
                               @Nullable UiComponents adClient,
                               @NotNull List requiredInformation) {
        // Every argument passes through unchanged; the wrapper's own per-ad fields are not added
        // to the call.
        return this.module.createAdView(presentationController, imageCacheManager, preloadedVastData, adClient, requiredInformation);
    }

    @NotNull
    @Override
    public ApplicationModuleImpl2 createViewModel(@NotNull ApplicationModule applicationModule,
                               @NotNull CatalogFrame ad,
                               @Nullable PresentationListener presenterFactory, @Nullable BridgeChannel jsCallRequest,
                               @Nullable WebViewCallbacks userSettings) {
        // The new wrapper is built by the base module from these arguments alone, so it inherits
        // none of this wrapper's ad data, listener, channel or callbacks unless the caller passes
        // them.
        return this.module.createViewModel(applicationModule, ad, presenterFactory, jsCallRequest, userSettings);
    }

    @NotNull
    @Override
    public EventController getEventController() {
        return this.module.getEventController();
    }

    @NotNull
    @Override
    public HttpClient getHttpClient() {
        return this.module.getHttpClient();
    }

    @NotNull
    @Override
    public ActivityScope createPresenter(@Nullable DefaultPresentationController presentationController, @Nullable UiComponents adClient) {
        // Forwarded like createAdView, with no per-ad fields added.
        return this.module.createPresenter(presentationController, adClient);
    }

    @NotNull
    @Override
    public ConsentStatus getConsentStatus() {
        // Consent status and the consent controller both come from the base module, so consent is
        // not per-ad here.
        return this.module.getConsentStatus();
    }

    @NotNull
    @Override
    public ConsentController getConsentController() {
        return this.module.getConsentController();
    }

    @NotNull
    @Override
    public PowerSaveModeListener getPowerSaveModeListener() {
        return this.module.getPowerSaveModeListener();
    }

    @NotNull
    @Override
    public AdCache getAdCache() {
        return this.module.getAdCache();
    }

    @NotNull
    @Override
    public AudioStatusManager getErrorController() {
        return this.module.getErrorController();
    }

    @NotNull
    @Override
    public UiHelper getUiHelper() {
        // Held per wrapper, whereas the context, coroutine scope and storage come from the shared
        // base module.
        return this.uiHelper;
    }

    @NotNull
    @Override
    public JsEngine getJsEngine() {
        return this.module.getJsEngine();
    }

    @Nullable
    @Override
    public WebViewCallbacks getWebViewCallbacks() {
        // Returns the same object passed as webViewCallbacks.
        return this.webViewCallbacks;
    }

    @NotNull
    @Override
    public ImageCache getImageCacheManager() {
        return this.module.getImageCacheManager();
    }

    @NotNull
    @Override
    public JavascriptUpdateHandler getJavascriptUpdater() {
        return this.module.getJavascriptUpdater();
    }

    @NotNull
    @Override
    public PreloadedVastData getPreloadedVastData() {
        return this.module.getPreloadedVastData();
    }

    @NotNull
    @Override
    public String getDistributorId() {
        return this.module.getDistributorId();
    }

    @NotNull
    @Override
    public PresenterFactory getPresenterFactory() {
        // The presenter factory is the base module's, not a per-ad object.
        return this.module.getPresenterFactory();
    }

    @NotNull
    @Override
    public SdkState getSdkState() {
        return this.module.getSdkState();
    }

    @NotNull
    @Override
    public CatalogFrame getAdInfo() {
        // Returns adData, the ad this wrapper was built for.
        return this.adData;
    }

    @NotNull
    @Override
    public CoroutineScope getCoroutineScope() {
        // The scope is the base module's, so coroutines launched through any wrapper over that
        // module share it; this wrapper owns no job of its own.
        return this.module.getCoroutineScope();
    }

    @Nullable
    @Override
    public BridgeCallback getBridgeCallback() {
        // Comes from the base module, independent of the bridgeChannel and webViewCallbacks held
        // here.
        return this.module.getBridgeCallback();
    }

    @NotNull
    @Override
    public String getUserId() {
        return this.module.getUserId();
    }

    @NotNull
    @Override
    public Context getContext() {
        return this.module.getContext();
    }

    @NotNull
    @Override
    public StorageHelper getStorageHelper() {
        return this.module.getStorageHelper();
    }

    @NotNull
    @Override
    public SessionStore getAdRepository() {
        return this.module.getAdRepository();
    }

    @NotNull
    @Override
    public AsyncDeviceInfo getParameterController() {
        return this.module.getParameterController();
    }

    @NotNull
    @Override
    public PreloadApi getPreloadController() {
        return this.module.getPreloadController();
    }

    @NotNull
    @Override
    public BrowserLauncher getBrowserLauncher() {
        return this.module.getBrowserLauncher();
    }
}
