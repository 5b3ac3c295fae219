/*
 * Runs one ad's video cache fetch on the IO dispatcher while holding the controller's mutex.
 */
package app.preload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun CacheController.startVideoCacheJob(
    mediaUrl: String,
    adIdentifier: String
) {
    // The lock covers the whole fetch, so concurrent calls run one after another.
    mutex.withLock {
        withContext(Dispatchers.IO) {
            videoCacheFetch(mediaUrl, adIdentifier)
        }
    }
}
