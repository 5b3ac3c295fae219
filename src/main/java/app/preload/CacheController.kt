package app.preload

import android.content.Context
import analytics.AudioStatusManager
import app.ad.AssetCacheEntry
import app.ad.VastTag
import app.logging.AssetStore
import app.logging.FileCacheStorage
import app.logging.JournalStore
import app.logging.HyprMXLog
import state.SdkState
import util.toKey
import network.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

class CacheController(
    internal val audioStatusManager: AudioStatusManager,
    internal val context: Context,
    httpClient: HttpClient,
    coroutineScope: CoroutineScope,
    internal val sdkState: SdkState,
) : AdCache, CoroutineScope {

    /**
     * A SupervisorJob keeps one failed child from cancelling its siblings, and cancelDownloads()
     * with no id cancels only this job's children, never the parent scope.
     */
    private val cacheJob: Job = SupervisorJob()

    // Combines the parent scope with the cache job and the IO dispatcher
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val scope = coroutineScope + coroutineScope.newCoroutineContext(cacheJob + Dispatchers.IO)
    internal val cacheHelper: DiskLruCacheHelper = DiskLruCacheHelperImpl(context)

    internal val vastJournalProvider: JournalStore = FileCacheStorage(VAST_JOURNAL_DIRECTORY, audioStatusManager)
    internal val assetJournalProvider: JournalStore = FileCacheStorage(ASSET_JOURNAL_DIRECTORY, audioStatusManager)

    internal val assetStore = AssetStore(context, audioStatusManager, httpClient, cacheHelper, coroutineScope)

    internal val mutex = Mutex()
    private val activeJobs: ConcurrentHashMap<String, Job> = ConcurrentHashMap()
    internal val adCache: ConcurrentHashMap<String, VastTag> = ConcurrentHashMap()
    internal val assetCache: ConcurrentHashMap<String, AssetCacheEntry> = ConcurrentHashMap()
    lateinit var preloadController: PreloadController

    /**
     * Coroutine context for launching jobs through the [CacheController]. The SupervisorJob here ensures
     * that cancelling additional [launch] calls will not result in the [CacheController] being cancelled
     * as well.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Commits and Ad object to disk and the cache in memory
     */
    override suspend fun commitAd(adId: String,  ad: VastTag) {
        sdkState.ensureReady()
        adCache[adId] = ad
        writeAdsToDisk()
        val adJson = ad.toJsonString()
        notifyAdCommitted(adJson)
    }

    /**
     * Commits and Asset cache entry to disk and the cache in memory
     */
    override suspend fun commitAsset(assetUrl: String, assetCacheEntry: AssetCacheEntry, ) {
        // The map update and journal write run on IO, while ensureReady and the preload callbacks
        // below run on the main thread.
        withContext(Dispatchers.IO) {
            assetCache[assetUrl.toKey()] = assetCacheEntry
            writeAssetsToDisk()
        }

        withContext(Dispatchers.Main) {
            sdkState.ensureReady()
            // Every cached ad is handed to the preload controller again after each asset commit,
            // not just the ads that use this asset.
            for ((_, value) in Collections.unmodifiableMap(adCache)) {
                val adJson = value.toJsonString()
                notifyAdCommitted(adJson)
            }
        }
    }

    /**
     * Removes the stored asset for the given url from disk
     */
    override suspend fun removeAssetFromDisk(assetUrl: String) {
        withContext(scope.coroutineContext) {
            removeAssetFromDiskByAssetKey(assetUrl.toKey())
        }
    }

    suspend fun initialize() {
        cacheHelper.initialize()
        val ads = loadAdCacheMap()
        val assets = loadAssetCacheMap()
        sdkState.ensureReady()
        HyprMXLog.logDebug("setCacheStateToMemory")
        // The journal contents replace whatever is in memory, so ads or assets committed before
        // initialize() finishes are discarded here.
        adCache.clear()
        adCache.putAll(ads)
        assetCache.clear()
        assetCache.putAll(assets)

        // This has to run after assetCache is filled from the journal, because stored entries
        // whose keys are missing from assetCache are removed. If it ran earlier, every stored
        // asset would be dropped.
        cleanupUnreferencedAssets()
    }

    /**
     * Clears the entire cache including journal storage
     */
    override suspend fun clearCache(): Boolean = withContext(Dispatchers.IO) {
        HyprMXLog.logDebug("clearCache")
        // Downloads are cancelled before the maps are emptied and rewritten, so no earlier
        // download keeps running during the clear.
        cancelDownloads()
        adCache.clear()
        assetCache.clear()
        // Empty journals are written before they are deleted, so a failed delete leaves an empty
        // journal rather than the previous entries.
        writeAdsToDisk()
        writeAssetsToDisk()

        val hasClearedCache = cacheHelper.clearAllCache()

        if (!vastJournalProvider.deleteJournal(context)) {
            HyprMXLog.logError("Error deleting file in internal storage")
        }
        if (!assetJournalProvider.deleteJournal(context)) {
            HyprMXLog.logError("Error deleting file in internal storage")
        }

        // Only the result of cacheHelper.clearAll() is returned. Failures to delete a journal are
        // only logged.
        hasClearedCache
    }

    /**
     * Converts asset cache to json string then writes to disk
     */
    suspend fun writeAssetsToDisk() {
        withContext(scope.coroutineContext) {
            val assetCacheJson = JSONObject()
            for ((key, value) in assetCache) {
                JSONObject().apply {
                    put(CACHE_ENTRY_LENGTH, value.assetSize)
                    put(CACHE_MEDIA_DOWNLOAD_FAILURES, value.cachingFailures)
                    put(CACHE_LAST_CACHE_DATE, value.lastCacheDate)
                    put(CACHE_COMPLETE, value.assetComplete)
                    put(CACHE_MEDIA_ASSET_URL, value.assetUrl)
                    put(CACHE_PRELOADED_OFFERS, JSONObject.wrap(value.subscribers))
                }.also {
                    assetCacheJson.put(key, it)
                }
            }
            // The journal is written as JSON indented by 2 spaces, keyed by asset key.
            val assetCacheJsonString = assetCacheJson.toString(2)

            HyprMXLog.logDebug("writing the following to asset cache $assetCacheJsonString".trimMargin())
            val writeToJournalWasSuccessful = assetJournalProvider.writeJournal(context, assetCacheJsonString)

            if (writeToJournalWasSuccessful) {
                HyprMXLog.logDebug("Cache Journal saved to file")
            } else {
                val errorMsg = "There was an error saving the Asset cache journal"
                HyprMXLog.logError(errorMsg)
                audioStatusManager.reportError(15, errorMsg, 4)
            }
        }
    }

    /**
     * Finds the asset cache entry that has the given adId among its subscribers
     */
    override fun findAssetByAdId(adId: String): AssetCacheEntry? {
        // Returns null if no entry lists adId. If several entries do, which one is returned
        // depends on map iteration order.
        return assetCache.values.find {
            adId in it.subscribers
        }
    }

    override fun close() {
        cacheHelper.close()
    }

    /**
     * Grabs the currently saved [VastTag] associated with the adId - used when
     * initializing the ad/creative to show
     */
    override fun getAd(adId: String): VastTag {
        // Never returns null. An unknown adId gives a new VastTag that is not added to adCache.
        return adCache[adId] ?: VastTag(adId, this)
    }

    /**
     * Sets the cache entry for the particular assetUrl to be marked as incomplete
     */
    override suspend fun setAssetIncomplete(assetUrl: String) {
        // The same key derivation as in commitAsset. If no entry exists for the url, nothing is
        // changed or written.
        val assetKey = assetUrl.toKey()
        assetCache[assetKey]?.apply {
            assetComplete = false
            writeAssetsToDisk()
        }
    }

    /**
     * Downloads the asset at [mediaUrl] for [adId] as a job of this cache, the one that
     * cancelDownloads(adId) cancels, and waits for it.
     */
    override suspend fun cacheVastAssetForOffer(mediaUrl: String, adId: String) {
        val job = launch { startVideoCacheJob(mediaUrl, adId) }
        activeJobs[adId] = job
        job.invokeOnCompletion { activeJobs.remove(adId, job) }
        job.join()
    }

    override fun getAssetFromCache(assetKey: String): AssetCacheEntry? = assetCache[assetKey]

    override suspend fun removeAd(adId: String) = removeAdAndItsAsset(adId)

    /**
     * Interrupts all inflight object downloads, or only the download job of the given adId.
     */
    override suspend fun cancelDownloads(adId: String?) {
        if (adId == null) {
            HyprMXLog.logDebug("cancelDownloads()")
            HyprMXLog.logDebug("Jobs being cancelled:")
            cacheJob.children.forEach { job ->
                HyprMXLog.logDebug(job.toString())
            }
            cacheJob.cancelChildren()
        } else {
            // Only jobs registered in activeJobs are affected, and an unknown adId does nothing.
            activeJobs[adId]?.cancel()
        }
    }

    /**
     * Writes all cached ads to the vast journal, in the form the journal loader reads back
     */
    private suspend fun writeAdsToDisk() {
        withContext(scope.coroutineContext) {
            writeAdsToDisk(this@CacheController)
        }
    }

    /**
     * Hands the parameters of a committed ad to the preload controller on the main thread
     */
    private suspend fun notifyAdCommitted(adJson: String) {
        // onAdCommitted is always called on the main thread, whatever thread the commit came from.
        withContext(Dispatchers.Main) {
            preloadController.onAdCommitted(adJson)
        }
    }

    private suspend fun removeAssetFromDiskByAssetKey(assetKey: String) {
        withContext(scope.coroutineContext) {
            removeAssetFromDiskByAssetKey(assetKey, this@CacheController)
        }
    }

    private suspend fun loadAdCacheMap(): Map<String, VastTag> = withContext(scope.coroutineContext) {
        // Each restored VastTag gets a reference to this controller, just as getAd does for new
        // tags.
        readAdCacheJournal()
    }

    private suspend fun loadAssetCacheMap(): Map<String, AssetCacheEntry> = withContext(scope.coroutineContext) {
        readAssetCacheJournal()
    }

    /**
     * Removes the assets no ad subscribes to, then stored assets that no entry of the asset cache
     * refers to
     */
    private suspend fun cleanupUnreferencedAssets() {
        withContext(Dispatchers.IO) {
            removeAssetsWithoutSubscribers()
            cacheHelper.removeUnreferencedEntries(assetCache.keys)
        }
    }

    companion object {
        private const val VAST_JOURNAL_DIRECTORY = "adkit_cache_journal_internal_vast"
        private const val ASSET_JOURNAL_DIRECTORY = "adkit_cache_journal_internal_asset"

        const val CACHE_ENTRY_LENGTH = "Length"
        const val CACHE_COMPLETE = "CacheComplete"
        const val CACHE_LAST_CACHE_DATE = "LastCacheDate"
        const val CACHE_MEDIA_DOWNLOAD_FAILURES = "media_download_failures"
        const val CACHE_MEDIA_ASSET_URL = "mediaAssetURL"
        const val CACHE_PRELOADED_OFFERS = "PreloadedOffers"
    }
}
