/*
 * Runs the SDK's startup and serves the public placement calls. initialize loads the core JS, from
 * the argument or from storage, into the JS engine, sets up cache, consent, settings and
 * power-save support, then asks the JS loader for a LoadResult. That result leads to loading
 * placements, a JS upgrade or a rollback. initStatus records progress; showAd and getPlacement
 * only warn when it is not 4. An upgrade or rollback can return Result.Restart carrying another
 * controller, which the caller must continue with. cleanup tears everything down and cancels the
 * shared coroutine scope, after which launch calls here no longer run.
 */
package app.core

import android.content.Context
import app.openmeasurement.DefaultOpenMeasurementController
import app.openmeasurement.initOmSdkJs
import callbacks.ConsentListener
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import consent.ConsentStatus
import initialization.InitializationDelegate
import ads.bridge.JavascriptUpdater
import initialization.JsLoader
import ads.bridge.LoadResult
import ads.bridge.UpdateResult
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.HyprMXLog
import org.json.JSONException
import placement.Placement
import placement.PlacementImpl
import app.preferences.PreferencesController
import app.preload.CacheController
import app.preload.PreloadController
import presentation.DefaultPresentationController
import presentation.PresentationController
import presentation.Placements

/**
 * Members such as adRepository, jsEngine, storageHelper and initCallbacks come from
 * applicationModule by delegation. Coroutines launched here run in that module's coroutineScope.
 */
class HyprMXController private constructor(@JvmField val applicationModule: ApplicationModule)
    : ApplicationModule by applicationModule,
    InitializationDelegate,
    PlacementImpl.Listener,
    Placements,
    ConsentListener,
    CoroutineScope by applicationModule.coroutineScope {

    /**
     * The module receives context.applicationContext, not the Context passed in.
     */
    internal constructor(context: Context,
                         distributorId: String,
                         userId: String,
                         consentStatus: ConsentStatus)
            : this(ApplicationModuleImpl(context.applicationContext, distributorId, userId, consentStatus))

    // 1 = not started, 2 = starting, 3 = failed, 4 = complete
    @JvmField
    var initStatus: Int = 1
    /**
     * Assigned in initialize before it is evaluated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreJS: String

    /**
     * Listeners are held weakly. cleanup notifies each one still reachable, then empties the list.
     */
    val weakReferences: ArrayList<WeakReference<StateChangeListener>> = arrayListOf()

    init {
        // The repository gets this controller as soon as the controller is constructed, before any
        // other method runs.
        adRepository.controller = this
    }

    /**
     * Restart means another controller took over and must be used from then on; Success and
     * Failure end the flow for this controller.
     */
    sealed class Result {
        class Restart(val hyprMXController: HyprMXController) : Result()
        object Success : Result()
        object Failure : Result()
    }

    /**
     * Set only in initialize. showAd casts it to DefaultPresentationController, so it must run
     * after initialize.
     */
    lateinit var presentationController: PresentationController

    override fun isPlacementAvailable(placementName: String): Boolean {
        return adRepository.isPlacementAvailable(placementName)
    }

    override fun showAd(placementName: String) {
        // Only a warning; the ad is still requested whatever the status.
        if (initStatus != 4) HyprMXLog.logWarning("HyprMX is not initialized.  Please call HyprMX.initialize and wait for HyprMXInitializationListener.setInitializationComplete to proceed")

        val placement = adRepository.getPlacement(placementName) as PlacementImpl

        // The JS call is launched on the module scope, so showAd returns before the fullscreen ad
        // is evaluated.
        launch {
            (presentationController as DefaultPresentationController).jsEngine.evaluate(
                "HYPRPresentationController.showFullscreenAd('" + placement.name + "');"
            )
        }

    }

    /**
     * Each step needs something the last step removes. The cache work runs on the IO dispatcher
     * first. The JS engine is closed next to last, and the scope is cancelled last.
     */
    suspend fun cleanup() {
        withContext(Dispatchers.IO) {
            (adCache as CacheController).cancelDownloads(null)
            (adCache as CacheController).close()
        }

        weakReferences.forEach {
            it.get()?.onStateChanged()
        }
        weakReferences.clear()

        val sharedDataController = preferencesController as PreferencesController
        sharedDataController.listeners.clear()
        // Stops the preferences controller from receiving further change callbacks, after its own
        // listeners are dropped.
        sharedDataController.getPreferences().unregisterOnSharedPreferenceChangeListener(sharedDataController)

        val listener = powerSaveModeListener as DefaultPowerSaveModeListener
        HyprMXLog.logDebug("Disabling PowerSaveModeListener $listener")
        // Disabled before unregistering, so the listener is turned off even if unregistering
        // fails.
        listener.enabled = false
        try {
            listener.context.unregisterReceiver(listener)
        } catch (e: IllegalArgumentException) {
            HyprMXLog.logError("Receiver $listener cannot be unregistered!")
        }

        jsEngine.close()

        coroutineScope.cancel()
    }

    /**
     * Only JSONException becomes Failure; any other exception goes to the caller.
     */
    suspend fun initializePlacements(placements: String): Result {
        return try {
            adRepository.loadPlacements(placements)
            Result.Success
        } catch (e: JSONException) {
            HyprMXLog.logError("Exception parsing placements")
            Result.Failure
        }
    }

    /**
     * Used when initialize got no coreJS argument. Its catch turns any exception from the loader
     * or from the chosen branch into Failure.
     */
    private suspend fun initializeBase(): Result {
        return try {
            // Each LoadResult picks the next step. UpdateRequested asks for an upgrade with its
            // timeoutSec, and RollbackRequested asks for a rollback. Any exception becomes
            // Failure.
            when (val loadResult = (initCallbacks as JsLoader).load(this@HyprMXController)) {
                is LoadResult.Loaded -> {
                    initializePlacements(loadResult.placements)
                }
                is LoadResult.UpdateRequested -> updateJavascript(loadResult.url, loadResult.timeoutSec.toLong())
                is LoadResult.RollbackRequested -> {
                    rollbackCoreJS()
                }
                is LoadResult.Failed -> Result.Failure
            }
        } catch (e: Exception) {
            HyprMXLog.logError("Exception initializing HyprMX: ${e.localizedMessage}")
            Result.Failure
        }
    }

    /**
     * Used when initialize got coreJS passed in. Only Loaded proceeds, so this path never starts
     * another upgrade or rollback; those requests become Failure.
     */
    private suspend fun initializeFromUpgrade(): Result {
        return when (val loadResult = (initCallbacks as JsLoader).load(this@HyprMXController)) {
            is LoadResult.Loaded -> {
                initializePlacements(loadResult.placements)
            }
            is LoadResult.UpdateRequested -> {
                HyprMXLog.logError("Upgrade called during upgrade.")
                Result.Failure
            }
            is LoadResult.RollbackRequested -> {
                HyprMXLog.logError("Rollback called during upgrade.")
                Result.Failure
            }
            is LoadResult.Failed -> {
                HyprMXLog.logError("Initialization failed during upgrade.")
                Result.Failure
            }
        }
    }

    internal suspend fun rollbackCoreJS(): Result {
        // Passes this controller and the current consent status to the updater.
        val shared = (javascriptUpdater as JavascriptUpdater).rollbackSharedJavascript(this@HyprMXController, consentStatus)
        // A successful rollback hands control to the controller in the result. Any other outcome
        // is Failure.
        return if (shared is UpdateResult.Switched) Result.Restart(shared.controller) else Result.Failure
    }

    suspend fun initialize(coreJS: String?): Result {
        // Status 2 until one of the exits below sets 3 or 4.
        updateInitStatus(2)

        presentationController = DefaultPresentationController(
            applicationModule,
            applicationModule.distributorId,
            applicationModule.errorController,
            applicationModule.context,
            applicationModule.jsEngine,
            this,
            applicationModule.powerSaveModeListener,
            applicationModule.sdkState,
            applicationModule.coroutineScope
        )

        // Runs on the storage IO dispatcher and finishes before the core JS file is read below.
        withContext(storageHelper.ioDispatcher) { DeleteSharedJsIfSdkUpdatedTask(storageHelper).run() }

        // Get the core JS either from the argument or from the file system
        this.coreJS = if (coreJS != null) {
            coreJS
        } else try {
            // Only FileNotFoundException is handled here, setting status 3; other read errors
            // propagate out of initialize.
            withContext(storageHelper.ioDispatcher) { storageHelper.getCoreJsFromFile() }
        } catch (fnfe: FileNotFoundException) {
            HyprMXLog.logError("Failed to find file exception: " + fnfe.localizedMessage)
            updateInitStatus(3)
            return Result.Failure
        }

        // Load the core JS into the interpreter
        val quackContext = jsEngine.quackContext
        val coreLoaded =
            if (quackContext != null) {
                try {
                    quackContext.evaluate(this.coreJS)
                    true
                } catch (e: Exception) {
                    HyprMXLog.logException("Error loading shared code", e)
                    // Every engine error listener receives the message, or the stack trace when
                    // the message is null.
                    for (errorListener in jsEngine.errorListeners) {
                        errorListener.onError(e.localizedMessage ?: e.stackTraceToString())
                    }
                    false
                }
            } else {
                HyprMXLog.logError("There was an error creating the JS Interpreter")
                false
            }

        // Failure to load the core JS is a failure of the init
        if (!coreLoaded) {
            HyprMXLog.logError("There was a failure loading the shared JS")
            updateInitStatus(3)
            return Result.Failure
        } else {
            HyprMXLog.logDebug("Shared JS successfully loaded")
        }

        // Set the webview factory used by the preloader
        (adCache as CacheController).apply {
            // Assigned before InitCacheTask runs, so the task sees this preload controller.
            preloadController = this@HyprMXController.preloadController as PreloadController
        }

        // InitCacheTask runs on the main dispatcher, and initialize waits for it.
        withContext(Dispatchers.Main) { InitCacheTask(this@HyprMXController).run() }

        // Evaluated only after the core JS loaded without error.
        consentController.jsEngine.assignGlobal("HYPRConsentController", "new ConsentController()")

        parameterController.loadSettings()

        powerSaveModeListener.start()

        // Example: initialize(null) after a normal start goes to initializeBase;
        // initialize(someJs) goes to initializeFromUpgrade.
        val result = if (coreJS == null) initializeBase() else initializeFromUpgrade()

        // Restart is not Failure, so status becomes 4 even when control passes to another
        // controller.
        if (result is Result.Failure) {
            updateInitStatus(3)
            return result
        } else {
            updateInitStatus(4)
        }

        // Only JS that was passed in is written, and only after a non-failed result. If the write
        // fails, Failure is returned although initStatus is already 4.
        return when (coreJS) {
            null -> result
            else -> {
                // Write the core to the file system
                HyprMXLog.logDebug("writeCoreJSToFile")

                val coreStored = withContext(storageHelper.ioDispatcher) { storageHelper.writeToCoreJsFile(coreJS) }

                if (coreStored) {
                    HyprMXLog.logDebug("Successfully save update.")
                    result
                } else {
                    HyprMXLog.logError("There was a failure storing the core to disk")
                    Result.Failure
                }
            }
        }
    }

    /**
     * Gets the updater's result, given the URL, this controller, the consent status and the
     * timeout in seconds.
     */
    suspend fun updateJavascript(updateUrl: String, timeoutSec: Long): Result {
        val shown = (javascriptUpdater as JavascriptUpdater).updateJavascript(
            updateUrl,
            this,
            consentStatus,
            timeoutSec
        )
        // Switched means the new JS took over, so the caller must continue with the controller
        // carried in the result.
        return when (shown) {
            is UpdateResult.Switched -> Result.Restart(shown.controller)
            else -> {
                // Anything other than Switched means this controller stays in charge, and the JS
                // side is asked to recover.
                val initializationController = initCallbacks as JsLoader
                // Suspends until the JS side answers the upgrade failure
                val loadResult = suspendCoroutine<LoadResult> { continuation ->
                    HyprMXLog.logError("Could not go to the new version")
                    // The loader keeps this continuation and resumes it with the LoadResult once
                    // the JS answers. The error is reported and the JS is told before this
                    // coroutine suspends.
                    initializationController.continuation = continuation
                    initializationController.errorController.reportError(6, "Could not go to the new version", 4)
                    initializationController.jsEngine.evaluate("HYPRInitializationController.javascriptUpgradeFailed('Could not go to the new version');")
                }
                // Only Loaded goes on to placement loading; any other answer is Failure.
                when (loadResult) {
                    is LoadResult.Loaded -> {
                        initializePlacements(loadResult.placements)
                    }
                    else -> {
                        Result.Failure
                    }
                }
            }
        }
    }

    private fun updateInitStatus(status: Int) {
        HyprMXLog.logDebug(
            "Initialization Status transitioning from " + initStatus.asString() + " to " + status.asString()
        )
        // Only status codes 1 to 4, as listed on the field, are passed in.
        initStatus = status
    }

    override fun getPlacement(placementName: String): Placement? {
        // Warns only; the repository's placement is still returned, and it may be null.
        if (initStatus != 4) HyprMXLog.logWarning("HyprMX is not initialized.  Please call HyprMX.initialize and wait for HyprMXInitializationListener.setInitializationComplete to proceed")
        return adRepository.getPlacement(placementName)
    }

    override fun closePlacement(placementName: String) {
        adRepository.closePlacement(placementName)
    }

    override fun onSharingEndpointReceived(endpoint: String) {
        // Saving runs asynchronously in the module scope with this controller and the endpoint.
        launch { SharingEndpointSaver(this@HyprMXController, endpoint, null).invoke(this, null) }
    }

    /** The Open Measurement controller the core JS set up (initializeOMSDK); ad controllers use it. */
    var openMeasurementController: DefaultOpenMeasurementController? = null

    /**
     * The new controller is stored before its JS setup is launched, so readers see it while
     * initOmSdkJs is still running. A later call replaces the stored controller.
     */
    override fun initializeOMSDK(partnerName: String, partnerVersion: String, omSdkUrl: String) {
        val omController = DefaultOpenMeasurementController(context, httpClient, omSdkUrl, partnerName = partnerName, partnerVersion = partnerVersion)
        openMeasurementController = omController
        launch { omController.initOmSdkJs() }
    }
}
