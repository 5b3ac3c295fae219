/*
 * Declares what every module exposes: read-only shared services, one nullable bridge callback with
 * its registration call, and three factories for view models, presenters and ad views. The
 * interface holds no state itself, so whether a property returns the same object each time is up
 * to the implementation.
 */
package app.core

import analytics.AsyncDeviceInfo
import analytics.AudioStatusManager
import analytics.EventController
import app.ad.CatalogFrame
import ad.UiComponents
import app.cache.AssetCache
import app.callback.BridgeCallback
import app.callback.BridgeCallbackHandler
import app.logging.ImageCache
import app.preferences.PreferenceChangeHandler
import app.preload.BrowserLauncher
import app.preload.PreloadApi
import app.preload.AdCache
import app.dialog.ActivityScope
import app.dialog.RequiredInformationContext
import app.session.SessionStore
import app.vast.PreloadedVastData
import ads.bridge.InitCallbacks
import ads.bridge.JavascriptUpdateHandler
import android.content.Context
import consent.ConsentController
import consent.ConsentStatus
import js.JsEngine
import kotlinx.coroutines.CoroutineScope
import network.HttpClient
import powersave.PowerSaveModeListener
import presentation.DefaultPresentationController
import presentation.PresentationListener
import presentation.BridgeChannel
import presentation.PresenterFactory
import state.SdkState
import webview.WebViewCallbacks

/**
 * Service locator for shared components. ApplicationModuleImpl2 forwards every member here to a
 * wrapped instance, so a member added here also needs a delegate there.
 */
interface ApplicationModule {
    val context: Context

    /** The distributor id given at initialisation. */
    val distributorId: String

    /** The user id given at initialisation. */
    val userId: String

    val consentStatus: ConsentStatus
    val coroutineScope: CoroutineScope
    /**
     * PresenterFactoryHolder and InitCallbacksImpl each take a JsEngine of this type and evaluate
     * core JS through it.
     */
    val jsEngine: JsEngine
    val initCallbacks: InitCallbacks.Listener
    val javascriptUpdater: JavascriptUpdateHandler
    val storageHelper: StorageHelper
    val adRepository: SessionStore
    val adCache: AdCache
    val preferencesController: PreferenceChangeHandler
    val consentController: ConsentController
    val parameterController: AsyncDeviceInfo
    val powerSaveModeListener: PowerSaveModeListener
    /**
     * errorController is typed AudioStatusManager; AssetStore reports failed downloads through
     * that type's reportError.
     */
    val errorController: AudioStatusManager
    val eventController: EventController
    val httpClient: HttpClient
    val preloadController: PreloadApi
    /**
     * createAdView takes imageCacheManager and preloadedVastData again as parameters, so a caller
     * may pass objects other than the module's own.
     */
    val imageCacheManager: ImageCache
    val preloadedVastData: PreloadedVastData
    val presenterFactory: PresenterFactory
    val assetCache: AssetCache
    /**
     * permissionChecker and sdkState share the type SdkState, so the compiler will not catch one
     * passed in place of the other.
     */
    val permissionChecker: SdkState
    val sdkState: SdkState
    val browserLauncher: BrowserLauncher
    /**
     * Nullable, and registerCallback accepts null, so every reader must handle the case of no
     * callback.
     */
    val bridgeCallback: BridgeCallback?

    fun registerCallback(callback: BridgeCallbackHandler?)

    /**
     * The module is passed in explicitly, so the caller chooses which module the view model sees.
     */
    fun createViewModel(
        applicationModule: ApplicationModule,
        ad: CatalogFrame,
        presentationListener: PresentationListener?,
        jsCallRequest: BridgeChannel?,
        webViewCallbacks: WebViewCallbacks?
    ): ApplicationModuleImpl2

    /**
     * placementData is the parsed UiComponents of the screen and, like the controller, may be
     * null.
     */
    fun createPresenter(presentationController: DefaultPresentationController?, placementData: UiComponents?): ActivityScope

    /**
     * requiredInformation is a raw List, so its element type is not checked at this boundary.
     */
    fun createAdView(
        presentationController: DefaultPresentationController?,
        imageCacheManager: ImageCache,
        preloadedVastData: PreloadedVastData,
        placementData: UiComponents?,
        requiredInformation: MutableList<*>
    ): RequiredInformationContext
}
