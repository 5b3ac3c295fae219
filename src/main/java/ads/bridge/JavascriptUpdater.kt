/*
 * Downloads a new core JavaScript bundle and, if the server returns a 2xx body, builds a fresh
 * HyprMXController that runs it. If that controller initializes, every placement of the old
 * controller is pointed at it and added to its repository. The new controller then goes back
 * inside Switched. A rollback first deletes the stored core JS file on the IO dispatcher, then
 * starts a controller with a null script, moving placements the same way. Any controller that
 * fails to initialize has its JS engine closed, and the caller keeps using the old controller.
 */
package ads.bridge

import analytics.AudioStatusManager
import app.core.DeleteCoreJsFileTask
import app.core.HyprMXController
import app.core.StorageHelper
import app.logging.HyprMXLog
import consent.ConsentStatus
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import network.HttpClient
import network.HttpRequest
import network.NetworkResponse
import placement.PlacementImpl

internal class JavascriptUpdater(
    private val httpClient: HttpClient,
    private val storageHelper: StorageHelper,
    private val errorController: AudioStatusManager,
) : JavascriptUpdateHandler {

    internal suspend fun requestNewJavascript(
        updateUrl: String,
        timeoutMs: Long,
    ): CoreJsState {
        // A SuccessResponse whose status is outside 200..299 (for example 304 or 404) gives
        // Unchanged, just as an error response does.
        val networkResult = httpClient.getRequest(
            updateUrl,
            HttpRequest(timeoutMs.toInt()),
        )
        if (networkResult is NetworkResponse.SuccessResponse) {
            if (networkResult.statusCode in 200 until 300) {
                val body = networkResult.body
                return CoreJsState.Updated(body)
            }
        }
        return CoreJsState.Unchanged()
    }

    override suspend fun updateJavascript(
        updateUrl: String,
        currentController: HyprMXController,
        consentStatus: ConsentStatus,
        timeoutSec: Long,
    ): UpdateResult {
        return try {
            // Seconds become milliseconds once and feed both limits: with timeoutSec 30, the whole
            // update and the HTTP request each get 30000 ms.
            withTimeout(timeoutSec * 1000) {
                val coreJsState = requestNewJavascript(updateUrl, timeoutSec * 1000)
                if (coreJsState is CoreJsState.Updated) {
                    val result = onUpdateJavascript(
                        coreJsState.coreJs,
                        currentController,
                        consentStatus,
                    )
                    // Only Switched passes through; any other result from onUpdateJavascript
                    // becomes NOT_SWITCHED.
                    when (result) {
                        is UpdateResult.Switched -> result
                        else -> UpdateResult.NotSwitched.NOT_SWITCHED
                    }
                } else {
                    UpdateResult.NotSwitched.NOT_SWITCHED
                }
            }
        } catch (e: Exception) {
            // The update's own timeout or a failure gives Failed; the caller's cancellation goes on.
            currentCoroutineContext().ensureActive()
            UpdateResult.Failed.FAILED
        }
    }

    private suspend fun onUpdateJavascript(
        javascriptToLoad: String,
        oldController: HyprMXController,
        consentStatus: ConsentStatus,
    ): UpdateResult {
        // The replacement reuses the old controller's context, distributorId and userId but takes
        // the consent status given to this call.
        val newController = HyprMXController(
            oldController.applicationModule.context,
            oldController.applicationModule.distributorId,
            oldController.applicationModule.userId,
            consentStatus,
        )
        val initResult = newController.initialize(javascriptToLoad)
        if (initResult is HyprMXController.Result.Success) {
            // The cast needs the new repository's placements to be a MutableSet. If it isn't, the
            // exception reaches updateJavascript's catch and the result is FAILED.
            oldController.applicationModule.adRepository.placements.forEach { placement ->
                placement.controller = newController
                (newController.applicationModule.adRepository.placements as MutableSet<PlacementImpl>).add(placement)
            }
            return UpdateResult.Switched(newController)
        } else {
            // The engine of a controller that failed to initialize is closed here, since nothing
            // else holds that controller.
            newController.applicationModule.jsEngine.close()
        }

        return UpdateResult.NotSwitched.NOT_SWITCHED
    }

    override suspend fun rollbackSharedJavascript(
        currentController: HyprMXController,
        consentStatus: ConsentStatus,
    ): UpdateResult {
        HyprMXLog.logVerbose("Received SDK Rollback Message.")

        // The file deletion runs on storageHelper's ioDispatcher. The task object is invoked
        // directly and returns whether the file was removed.
        val coreFileDeletedSuccessfully = withContext(storageHelper.ioDispatcher) {
            DeleteCoreJsFileTask(storageHelper)()
        }
        // If the file could not be deleted, no new controller is built; an error is reported and
        // the current controller stays.
        if (!coreFileDeletedSuccessfully) {
            errorController.reportError(
                6,
                "Rollback requested against base SDK",
                3,
            )
            return UpdateResult.NotSwitched.NOT_SWITCHED
        }

        val newController = HyprMXController(
            currentController.applicationModule.context,
            currentController.applicationModule.distributorId,
            currentController.applicationModule.userId,
            consentStatus
        )
        // A null script is passed here, where an update passes the downloaded body.
        val initResult = newController.initialize(null)

        if (initResult is HyprMXController.Result.Success) {
            // Unlike updateJavascript, this path has no timeout or catch, so initialization or
            // cast exceptions reach the caller.
            currentController.applicationModule.adRepository.placements.forEach { placement ->
                placement.controller = newController
                (newController.applicationModule.adRepository.placements as MutableSet<PlacementImpl>).add(placement)
            }
            return UpdateResult.Switched(newController)
        } else {
            newController.applicationModule.jsEngine.close()
        }

        return UpdateResult.NotSwitched.NOT_SWITCHED
    }
}
