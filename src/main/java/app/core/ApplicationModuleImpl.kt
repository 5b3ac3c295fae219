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
 * Builds the app-wide components once and keeps them for the module's life. Per-ad objects come
 * from the create* methods instead.
 */
class ApplicationModuleImpl(
    override val context: Context,
    private val distributorId: String,
    private val userId: String,
    override val consentStatus: ConsentStatus,
) : ApplicationModule {

    override val coroutineScope: CoroutineScope

    private val settings: SdkState

    private val adTracker: HttpClient

    private val appState: JsEngine

    private val threadPolicy: AudioStatusManager

    private val powerSaveModeListener: PowerSaveModeListener

    private val adState: AdCache

    override val preloadedVastData: PreloadedVastData

    private val adPlayerStore: InitCallbacks.Listener

    private val navigator: PreferenceChangeHandler

    private val permissions: ConsentController

    private val adEnvironment: StorageHelper

    private val dataStore: EventController

    private val sessionStore: SessionStore

    private val networkStatus: AsyncDeviceInfo

    override val imageCacheManager: ImageCache

    private val timeSource: PreloadApi

    private val placementStore: JavascriptUpdateHandler

    private var activeBridge: BridgeCallback? = null

    private val timerRegistry: SdkState

    private val dispatcherStore: AudioStatusManager

    override val browserLauncher: BrowserLauncher

    /** Kept here: the JS-registered audio helper holds it only weakly. */
    private val volumeMonitor: VolumeMonitor

    /**
     * Each call builds a new AdModule with its own dialog, network-monitor and UI helpers, so
     * these are never shared between ads.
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

    /**
     * The presenter runs in this module's coroutineScope, so cancelling that scope also stops its
     * work.
     */
    override fun createPresenter(
        presentationController: DefaultPresentationController?,
        placementData: UiComponents?
    ): ActivityScope {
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
     * These properties expose private fields by type, not by matching name. For example,
     * networkClient returns the PreferencesController and version returns the userId passed in.
     */
    override val networkClient: PreferenceChangeHandler
        get() = navigator
    override val adRepository: SessionStore
        get() = sessionStore
    override val analytics: JavascriptUpdateHandler
        get() = placementStore
    override val permissionChecker: SdkState
        get() = timerRegistry
    /**
     * preferenceStore is declared further down. Reading it through a getter works because init
     * assigns it before the constructor returns.
     */
    override val sessionStorage: AssetCache
        get() = preferenceStore
    override val webViewManager: AdCache
        get() = adState
    override val renderer: HttpClient
        get() = adTracker
    override val appLifecycle: StorageHelper
        get() = adEnvironment
    override val config: AudioStatusManager
        get() = threadPolicy
    override val endpointConfig: EventController
        get() = dataStore
    override val navigatorProvider: PreloadApi
        get() = timeSource
    override val gdprConsent: ConsentController
        get() = permissions
    override val clock: PowerSaveModeListener
        get() = powerSaveModeListener
    override val timer: InitCallbacks.Listener
        get() = adPlayerStore
    override val userData: AsyncDeviceInfo
        get() = networkStatus
    override val cacheStore: JsEngine
        get() = appState
    override val downloader: SdkState
        get() = settings
    override val baseUrl: String
        get() = distributorId
    override val version: String
        get() = userId

    override val eventBus: BridgeCallback?
        get() = activeBridge

    /**
     * Only one callback is held. A new registration replaces the previous one, and null clears it.
     */
    override fun registerCallback(callback: BridgeCallbackHandler?) {
        activeBridge = callback
    }

    override val router: PresenterFactory

    private val preferenceStore: AssetCache

    init {
        // MainScope uses the main dispatcher with a SupervisorJob, so one failed child does not
        // cancel the others. The name tags these coroutines in debug output.
        val scope = MainScope() + CoroutineName("HyprMXController")
        val sdkState = SdkState()
        val httpNetworkController = HttpNetworkController(context)
        // jsEngine must be created first because almost every component below takes it.
        val jsEngine = JsEngine()
        // Three AudioStatusManager instances share jsEngine and differ only in the second
        // argument. The 0 instance is exposed as config and passed to the cache, init, event and
        // updater controllers.
        val audioStatusManager = AudioStatusManager(jsEngine, 0)
        sdkState.statusManager = audioStatusManager
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val powerSaveListener = DefaultPowerSaveModeListener(context, powerManager, scope)
        val cacheController = CacheController(
            audioStatusManager, context, httpNetworkController, scope, sdkState
        )
        val vastData = PreloadedVastData(cacheController)
        val initCallbacks = InitCallbacksImpl(jsEngine, audioStatusManager, context, scope)
        val preferencesController = PreferencesController(context, jsEngine, scope, sdkState)
        val consentController = ConsentController(jsEngine, consentStatus, scope)
        // This one instance is passed to JavascriptUpdater and exposed as appLifecycle, so both
        // use the same core JS storage.
        val storageHelper = StorageHelper(context)
        // Several components below are created without keeping a reference to them.
        LocalStorage(context, jsEngine)
        val eventController = DefaultEventController(jsEngine, audioStatusManager, httpNetworkController)
        val sessionStoreImpl = SessionStoreImpl(jsEngine)
        val parameterController = ParameterControllerImpl(
            context, jsEngine, vastData, powerSaveListener, scope
        )
        // Only VolumeMonitor receives this instance.
        val volumeStatusManager = AudioStatusManager(jsEngine, 1)
        volumeMonitor = VolumeMonitor(context, volumeStatusManager, jsEngine)
        val imageCache = ImageCacheManager(context, httpNetworkController)
        val preloadController = PreloadController(jsEngine, cacheController, imageCache, context, scope)
        val javascriptUpdater = JavascriptUpdater(httpNetworkController, storageHelper, audioStatusManager)
        // This SdkState is separate from settings and is exposed as permissionChecker.
        val timerState = SdkState(5)
        JsConsole(jsEngine)
        NativeTimerHost(jsEngine, scope)
        JSNetworkController(httpNetworkController, jsEngine, scope)
        val bridgeStatusManager = AudioStatusManager(jsEngine, 2)
        val browser = BrowserLauncher(jsEngine)
        val presenterFactoryHolder = PresenterFactoryHolder(jsEngine, scope)
        val assetCache = AssetCache(context, preloadController)
        AudioEventPublisher(jsEngine, scope)

        // Fields are filled only after every component is built. Each val without an initializer
        // must be assigned exactly once here.
        coroutineScope = scope
        settings = sdkState
        adTracker = httpNetworkController
        appState = jsEngine
        threadPolicy = audioStatusManager
        powerSaveModeListener = powerSaveListener
        adState = cacheController
        preloadedVastData = vastData
        adPlayerStore = initCallbacks
        navigator = preferencesController
        permissions = consentController
        adEnvironment = storageHelper
        dataStore = eventController
        sessionStore = sessionStoreImpl
        networkStatus = parameterController
        imageCacheManager = imageCache
        timeSource = preloadController
        placementStore = javascriptUpdater
        activeBridge = null
        timerRegistry = timerState
        dispatcherStore = bridgeStatusManager
        browserLauncher = browser
        router = presenterFactoryHolder
        preferenceStore = assetCache
    }
}
