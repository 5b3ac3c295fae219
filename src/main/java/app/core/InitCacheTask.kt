/*
 * Prepares the ad cache at startup. It initializes the cache controller, then on the IO dispatcher
 * clears the cache if the ids or the VAST cache version changed, and finally saves init data.
 */
package app.core

import app.preload.CacheController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitCacheTask(private val controller: HyprMXController) {
    suspend fun run() {
        (controller.applicationModule.adCache as CacheController).initialize()

        val distributorId = controller.applicationModule.distributorId
        val userId = controller.applicationModule.userId
        // Each withContext suspends until its block ends, so the clearing checks and the save run
        // strictly one after another.
        withContext(Dispatchers.IO) {
            IdChangeCacheClearer(controller, distributorId, userId).run()
        }

        withContext(Dispatchers.IO) {
            VastCacheVersionChecker(controller).run()
        }

        val currentDistributorId = controller.applicationModule.distributorId
        val currentUserId = controller.applicationModule.userId
        withContext(Dispatchers.IO) {
            SaveInitDataJob(controller, currentDistributorId, currentUserId, null).invoke(this, null)
        }
    }
}
