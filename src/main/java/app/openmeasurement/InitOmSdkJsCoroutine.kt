/*
 * Stores the fetched library, or null on failure, in omSdkJsLibrary.
 */
package app.openmeasurement

import kotlinx.coroutines.withContext

suspend fun DefaultOpenMeasurementController.initOmSdkJs() {
    omSdkJsLibrary = withContext(dispatcher) {
        fetchOmSdkJSLibrary(context, url)
    }
}
