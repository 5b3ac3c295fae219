/*
 * Lists the cache operations: ads are VastTag objects looked up by ad id, and assets are
 * AssetCacheEntry objects by key or URL. Most changes suspend, while the lookups and close do not.
 */
package app.preload

import app.ad.AssetCacheEntry
import app.ad.VastTag

/** The SDK's ad and asset cache (the module's adCache slot). */
interface AdCache {
    suspend fun clearCache(): Boolean

    suspend fun cancelDownloads(adId: String? = null)

    suspend fun cacheVastAssetForOffer(mediaUrl: String, adId: String)

    fun getAd(adId: String): VastTag

    suspend fun commitAd(adId: String, ad: VastTag)

    fun getAssetFromCache(assetKey: String): AssetCacheEntry?

    suspend fun commitAsset(assetUrl: String, assetCacheEntry: AssetCacheEntry)

    suspend fun removeAd(adId: String)

    fun findAssetByAdId(adId: String): AssetCacheEntry?

    suspend fun setAssetIncomplete(assetUrl: String)

    suspend fun removeAssetFromDisk(assetUrl: String)

    fun close()
}
