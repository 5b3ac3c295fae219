/*
 * Builds and wires the module's shared object graph: one init block creates a main-dispatcher
 * coroutine scope, a JsEngine and an HTTP controller, then builds the controllers that take them
 * and stores each in a backing field that the override getters return. Components such as the
 * cache controller, the 0 status manager and the scope go into several constructors, so those
 * consumers share one instance rather than each owning a copy. The create methods build per-ad
 * objects on demand and hand them the same scope. The only reassignable state is the active bridge
 * callback, which registerCallback replaces and bridgeCallback reads.
 */
package app.core

import android.content.Context
import android.os.PowerManager
import analytics.AsyncDeviceInfo
import analytics.AudioStatusManager
import analytics.DefaultEventController
import analytics.EventController
import analytics.ParameterControllerImpl
import app.ad.CatalogFrame
import app.ad.RequiredInformation
import ad.UiComponents
import app.ads.AdDialogHelper
import app.audio.AudioEventPublisher
import app.audio.VolumeMonitor
import app.cache.AssetCache
import app.factory.PresenterFactoryHolder
import app.callback.BridgeCallback
import app.dialog.ActivityScope
import app.dialog.RequiredInformationContext
import app.callback.BridgeCallbackHandler
import ads.bridge.InitCallbacks
import app.initialization.InitCallbacksImpl
import ads.bridge.JavascriptUpdater
import ads.bridge.JavascriptUpdateHandler
import js.JsEngine
import app.logging.ImageCache
import app.logging.ImageCacheManager
import app.logging.JsConsole
import app.logging.NativeTimerHost
import state.SdkState
import powersave.PowerSaveModeListener
import app.preferences.LocalStorage
import app.preferences.PreferenceChangeHandler
import app.preferences.PreferencesController
import app.preload.AdCache
import app.preload.BrowserLauncher
import app.preload.CacheController
import app.preload.PreloadApi
import app.preload.PreloadController
import app.session.SessionStore
import app.session.SessionStoreImpl
import app.ui.UiHelper
import app.vast.PreloadedVastData
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import consent.ConsentController
import consent.ConsentStatus
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus
import network.HttpClient
import network.HttpNetworkController
import network.JSNetworkController
import network.NetworkConnectionMonitor
import presentation.DefaultPresentationController
import presentation.PresentationListener
import presentation.BridgeChannel
import presentation.PresenterFactory
import webview.WebViewCallbacks

/**
 * The constructor values are kept as properties; consentStatus also seeds ConsentController in
 * init, and context is passed to most of the components built there.
 */
class ApplicationModuleImpl(
    override val context: Context,
    override val distributorId: String,
    override val userId: String,
    override val consentStatus: ConsentStatus,
) : ApplicationModule {

    /**
     * The one scope given to nearly every component in init and to each presenter and
     * required-information context created later.
     */
    override val coroutineScope: CoroutineScope

    /**
     * Receives the 0 status manager right after creation, then goes to the cache and preferences
     * controllers.
     */
    private val _sdkState: SdkState

    private val _httpClient: HttpClient

    private val _jsEngine: JsEngine

    private val _errorController: AudioStatusManager

    private val _powerSaveModeListener: PowerSaveModeListener

    /**
     * Holds the same CacheController that PreloadedVastData and PreloadController are built on.
     */
    private val _adCache: AdCache

    override val preloadedVastData: PreloadedVastData

    private val _initCallbacks: InitCallbacks.Listener

    private val _preferencesController: PreferenceChangeHandler

    private val _consentController: ConsentController

    private val _storageHelper: StorageHelper

    private val _eventController: EventController

    private val sessionStore: SessionStore

    private val _parameterController: AsyncDeviceInfo

    /**
     * The ImageCacheManager built in init, which PreloadController also receives; createAdView
     * ignores it in favour of its argument.
     */
    override val imageCacheManager: ImageCache

    private val _preloadController: PreloadApi

    private val _javascriptUpdater: JavascriptUpdateHandler

    /**
     * Null until registerCallback stores a handler.
     */
    private var activeBridge: BridgeCallback? = null

    /**
     * A second SdkState, built with 5, separate from _sdkState.
     */
    private val _permissionChecker: SdkState

    private val bridgeStatusManager: AudioStatusManager

    override val browserLauncher: BrowserLauncher

    /** Kept here: the JS-registered audio helper holds it only weakly. */
    private val volumeMonitor: VolumeMonitor

    /**
     * Each call builds a new view model with fresh AdDialogHelper, NetworkConnectionMonitor and
     * UiHelper instances. The monitor takes the context of the passed applicationModule, not this
     * module's, so the argument decides which context it uses.
     */
    override fun createViewModel(
        applicationModule: ApplicationModule,
        ad: CatalogFrame,
        presentationListener: PresentationListener?,
        jsCallRequest: BridgeChannel?,
        webViewCallbacks: WebViewCallbacks?
    ): ApplicationModuleImpl2 {
        return ApplicationModuleImpl2(
                applicationModule,
                ad,
                presentationListener,
                AdDialogHelper(),
                NetworkConnectionMonitor(applicationModule.context),
                UiHelper(),
                jsCallRequest,
                webViewCallbacks
        )
    }

    override fun createPresenter(
        presentationController: DefaultPresentationController?,
        placementData: UiComponents?
    ): ActivityScope {
        // Both arguments may be null and are passed through unchanged; only the scope comes from
        // this module.
        return ActivityScope(presentationController, placementData, coroutineScope)
    }

    /**
     * This uses the same scope as createPresenter. The caller passes the image cache, and this
     * module's own copy is not used; the required-information screen uses no VAST data.
     */
    override fun createAdView(
        presentationController: DefaultPresentationController?,
        imageCacheManager: ImageCache,
        preloadedVastData: PreloadedVastData,
        placementData: UiComponents?,
        requiredInformation: MutableList<*>
    ): RequiredInformationContext {
        // The cast checks only the list itself, not its elements, so callers must pass
        // RequiredInformation items; a wrong element fails later, when it is read as
        // RequiredInformation.
        @Suppress("UNCHECKED_CAST")
        return RequiredInformationContext(
            presentationController,
            imageCacheManager,
            placementData,
            requiredInformation as List<RequiredInformation>,
            coroutineScope
        )
    }

    /**
     * These properties read the private backing fields, which init fills once every component is
     * built.
     */
    override val preferencesController: PreferenceChangeHandler
        get() = _preferencesController
    /**
     * Despite its name, this returns the SessionStoreImpl built in init.
     */
    override val adRepository: SessionStore
        get() = sessionStore
    override val javascriptUpdater: JavascriptUpdateHandler
        get() = _javascriptUpdater
    override val permissionChecker: SdkState
        get() = _permissionChecker
    /**
     * _assetCache is declared further down. Reading it through a getter works because init
     * assigns it before the constructor returns.
     */
    override val assetCache: AssetCache
        get() = _assetCache
    override val adCache: AdCache
        get() = _adCache
    override val httpClient: HttpClient
        get() = _httpClient
    override val storageHelper: StorageHelper
        get() = _storageHelper
    override val errorController: AudioStatusManager
        get() = _errorController
    override val eventController: EventController
        get() = _eventController
    override val preloadController: PreloadApi
        get() = _preloadController
    override val consentController: ConsentController
        get() = _consentController
    override val powerSaveModeListener: PowerSaveModeListener
        get() = _powerSaveModeListener
    override val initCallbacks: InitCallbacks.Listener
        get() = _initCallbacks
    override val parameterController: AsyncDeviceInfo
        get() = _parameterController
    override val jsEngine: JsEngine
        get() = _jsEngine
    override val sdkState: SdkState
        get() = _sdkState

    /**
     * Returns whatever registerCallback last stored; null before any registration or after null is
     * passed.
     */
    override val bridgeCallback: BridgeCallback?
        get() = activeBridge

    /**
     * Replaces any earlier handler rather than adding to it; passing null clears it.
     */
    override fun registerCallback(callback: BridgeCallbackHandler?) {
        activeBridge = callback
    }

    /**
     * A PresenterFactoryHolder built with the shared jsEngine and scope.
     */
    override val presenterFactory: PresenterFactory

    private val _assetCache: AssetCache

    init {
        // MainScope supplies the main dispatcher and a SupervisorJob, so a failing child does not
        // cancel its siblings; the CoroutineName only labels the coroutines.
        val scope = MainScope() + CoroutineName("HyprMXController")
        val sdkState = SdkState()
        // One instance goes to the cache controller, event controller, image cache, JS updater and
        // JSNetworkController, and is also exposed as httpClient.
        val httpNetworkController = HttpNetworkController(context)
        // Every JS-facing component below registers against this single engine.
        val jsEngine = JsEngine()
        // Three AudioStatusManager instances share jsEngine and differ only in the second
        // argument. The 0 instance is exposed as errorController and passed to the cache, init, event and
        // updater controllers.
        val audioStatusManager = AudioStatusManager(jsEngine, 0)
        // Set before sdkState is handed to CacheController and PreferencesController, so both
        // receive it already linked to the 0 status manager.
        sdkState.statusManager = audioStatusManager
        // The non-null cast throws if the service lookup returns null.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val powerSaveListener = DefaultPowerSaveModeListener(context, powerManager, scope)
        val cacheController = CacheController(
            audioStatusManager, context, httpNetworkController, scope, sdkState
        )
        // Wraps the same cacheController, and is also given to ParameterControllerImpl and exposed
        // as preloadedVastData.
        val vastData = PreloadedVastData(cacheController)
        val initCallbacks = InitCallbacksImpl(jsEngine, audioStatusManager, context, scope)
        val preferencesController = PreferencesController(context, jsEngine, scope, sdkState)
        val consentController = ConsentController(jsEngine, consentStatus, scope)
        // This one instance is passed to JavascriptUpdater and exposed as storageHelper, so both
        // use the same core JS storage.
        val storageHelper = StorageHelper(context)
        // Several components below are created without keeping a reference to them.
        LocalStorage(context, jsEngine)
        // Sends events through the shared HTTP controller and reports status through the 0
        // instance.
        val eventController = DefaultEventController(jsEngine, audioStatusManager, httpNetworkController)
        val sessionStoreImpl = SessionStoreImpl(jsEngine)
        val parameterController = ParameterControllerImpl(
            context, jsEngine, vastData, powerSaveListener, scope
        )
        // The 1 instance reaches only VolumeMonitor, which is stored in a field because of the
        // weak hold noted above.
        val volumeStatusManager = AudioStatusManager(jsEngine, 1)
        volumeMonitor = VolumeMonitor(context, volumeStatusManager, jsEngine)
        val imageCache = ImageCacheManager(context, httpNetworkController)
        // Links the shared cache controller and image cache, and the asset cache below is built on
        // it.
        val preloadController = PreloadController(jsEngine, cacheController, imageCache, context, scope)
        val javascriptUpdater = JavascriptUpdater(httpNetworkController, storageHelper, audioStatusManager)
        // This SdkState is separate from sdkState and is exposed as permissionChecker.
        val timerState = SdkState(5)
        JsConsole(jsEngine)
        NativeTimerHost(jsEngine, scope)
        JSNetworkController(httpNetworkController, jsEngine, scope)
        // The 2 instance is kept only in the private bridgeStatusManager field.
        val bridgeStatusManager = AudioStatusManager(jsEngine, 2)
        val browser = BrowserLauncher(jsEngine)
        val presenterFactoryHolder = PresenterFactoryHolder(jsEngine, scope)
        // Built from preloadController, so asset lookups share the preload path and its caches.
        val assetCache = AssetCache(context, preloadController)
        AudioEventPublisher(jsEngine, scope)

        // Apart from volumeMonitor, fields are assigned only after every local is built, so each
        // val is set exactly once here, as Kotlin requires for vals without initializers.
        coroutineScope = scope
        _sdkState = sdkState
        _httpClient = httpNetworkController
        _jsEngine = jsEngine
        _errorController = audioStatusManager
        _powerSaveModeListener = powerSaveListener
        _adCache = cacheController
        preloadedVastData = vastData
        _initCallbacks = initCallbacks
        _preferencesController = preferencesController
        _consentController = consentController
        _storageHelper = storageHelper
        _eventController = eventController
        sessionStore = sessionStoreImpl
        _parameterController = parameterController
        imageCacheManager = imageCache
        _preloadController = preloadController
        _javascriptUpdater = javascriptUpdater
        activeBridge = null
        _permissionChecker = timerState
        this.bridgeStatusManager = bridgeStatusManager
        browserLauncher = browser
        presenterFactory = presenterFactoryHolder
        _assetCache = assetCache
    }
}
