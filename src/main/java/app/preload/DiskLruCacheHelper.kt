/*
 * Declares the disk store for asset bytes. Entries are written from a stream by key, then checked,
 * measured, removed, pruned or all cleared. initialize is a suspend step of its own, separate from
 * construction.
 */
package app.preload

import android.content.Context
import java.io.InputStream

/** The disk LRU cache that holds the downloaded ad assets, one entry a key. */
interface DiskLruCacheHelper {
    suspend fun putToDiskCache(key: String, stream: InputStream): Boolean

    suspend fun removeFromDiskCache(key: String): Boolean

    suspend fun containsKeyDiskCache(key: String): Boolean

    suspend fun readCachedString(context: Context, key: String): String

    suspend fun clearAllCache(): Boolean

    suspend fun initialize()

    /** Removes the stored entries whose key is not in [keys]. */
    suspend fun removeUnreferencedEntries(keys: Set<String>)

    fun getDiskLRUCacheSize(): Long

    fun close()

    suspend fun getLength(key: String): Long
}
