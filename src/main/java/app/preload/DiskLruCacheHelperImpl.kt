/*
 * Stores byte streams under string keys in a size-bounded disk LRU cache inside a "hyprmx_cache"
 * folder of the app's files directory, and serves lookups, lengths, removals and a full clear.
 * Every suspending operation except initialize takes one shared mutex and runs on the IO
 * dispatcher, so coroutine callers never interleave. The cache object is opened lazily: each
 * operation first calls openCacheIfNeeded, which calls initialize while no cache is held. When the
 * cache cannot be opened, callers get false, 0 or an empty result rather than an exception.
 * clearAllCache empties the folder and then relies on initialize to open a fresh cache there.
 */
package app.preload

import android.content.Context
import app.logging.HyprMXLog.logDebug
import app.logging.HyprMXLog.logError
import app.logging.HyprMXLog.logException
import app.logging.deleteContents
import com.jakewharton.disklrucache.DiskLruCache
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DiskLruCacheHelperImpl(
    private val context: Context
) : DiskLruCacheHelper {
    /**
     * Null until initialize succeeds, and null again after any failed open, so each later
     * operation retries opening.
     */
    private var diskCache: DiskLruCache? = null
    /**
     * kotlinx Mutex is not reentrant, so initialize does not lock; this lets clearAllCache and
     * openCacheIfNeeded call it while already holding the lock.
     */
    private val mutex = Mutex()

    /**
     * Returns true only when the whole stream was copied while the coroutine stayed active and the
     * committed entry can be read back. The stream is closed on every path.
     */
    override suspend fun putToDiskCache(key: String, stream: InputStream): Boolean {
        return mutex.withLock {
            return withContext(Dispatchers.IO) {
                if (!withContext(Dispatchers.IO) { openCacheIfNeeded() }) {
                    // Closed here because the use block below, which closes it otherwise, is never
                    // reached.
                    stream.close()
                    return@withContext false
                }

                stream.use {
                    var diskCacheEditor: DiskLruCache.Editor? = null
                    var writeError: Throwable? = null

                    val written = try {
                        // edit gives null while another edit of the same key is open; false is
                        // then returned with no editor left to commit.
                        diskCacheEditor = diskCache?.edit(key) ?: return@use false
                        BufferedOutputStream(diskCacheEditor.newOutputStream(0)).use { outputStream ->
                            val byteBuffer = ByteArray(8 * 1024)
                            // Copies in 8 KiB chunks, e.g. 20,000 bytes go as 8192, 8192 and 3616,
                            // then read returns -1 and ends the loop.
                            while (true) {
                                val bytesRead = stream.read(byteBuffer)
                                // stop copying once the coroutine is no longer active
                                if (bytesRead < 0 || !isActive) {
                                    break
                                }
                                outputStream.write(byteBuffer, 0, bytesRead)
                            }
                            // A loop that stopped on cancellation rather than end of stream makes
                            // the result false.
                            isActive
                        }
                    } catch (ex: Throwable) {
                        // Any Throwable is held rather than thrown, so the editor is still
                        // committed or aborted before it surfaces.
                        writeError = ex
                        false
                    }

                    // Only Exceptions are logged and turned into false; other Throwables are
                    // rethrown after cleanup.
                    if (writeError is Exception) {
                        logError("Unable to finish writing to DiskLruCache with exception: ${writeError.message}")
                    }

                    try {
                        // The library's commit drops the entry when its stream had errors, so an
                        // entry that cannot be read back after the commit had errors.
                        diskCacheEditor?.commit()
                        // The snapshot is closed at once because only its existence is checked.
                        if (diskCacheEditor != null && diskCache?.get(key)?.also { it.close() } == null) {
                            logError("There was an error during writing to the disk. key: $key")
                            return@use false
                        }
                    } catch (ex: Exception) {
                        // a failing commit is only handled here when the write itself already failed
                        if (writeError == null) {
                            // After a clean write, a failing commit reaches the caller instead of
                            // becoming false.
                            throw ex
                        }
                        logError("Unable to put to DiskLruCache with exception: ${ex.message}")

                        try {
                            // An IOException from abort is dropped so the method still returns
                            // false.
                            diskCacheEditor?.abort()
                        } catch (abortEx: IOException) {
                            // suppress
                        }
                        return@use false
                    }

                    // Errors and other non-Exception throwables surface only after the editor was
                    // committed.
                    if (writeError != null && writeError !is Exception) {
                        throw writeError
                    }
                    return@use written
                }
            }
        }
    }

    /**
     * Returns false when the cache cannot be opened, when no entry was removed, or when remove
     * throws an IOException, which is logged.
     */
    override suspend fun removeFromDiskCache(key: String): Boolean {
        return mutex.withLock {
            return withContext(Dispatchers.IO) {
                if (!withContext(Dispatchers.IO) { openCacheIfNeeded() }) {
                    return@withContext false
                }

                var removed = false
                try {
                    removed = diskCache?.remove(key) ?: false
                } catch (ex: IOException) {
                    logException("Exception removing $key from disk cache", ex)
                }
                return@withContext removed
            }
        }
    }

    /**
     * True only when get returns a snapshot; any exception from get is logged and gives false.
     */
    override suspend fun containsKeyDiskCache(key: String): Boolean {
        return mutex.withLock {
            return withContext(Dispatchers.IO) {
                if (!withContext(Dispatchers.IO) { openCacheIfNeeded() }) {
                    return@withContext false
                }

                var snapshot: DiskLruCache.Snapshot? = null
                try {
                    snapshot = diskCache?.get(key)
                } catch (ex: Exception) {
                    logError("Failed to get from DiskLruCache: ${ex.message}")
                    return@withContext false
                }
                // Closed right away so a lookup never leaves value files open.
                snapshot?.close()
                return@withContext snapshot != null
            }
        }
    }

    override suspend fun readCachedString(context: Context, key: String): String {
        return mutex.withLock {
            return withContext(Dispatchers.IO) {
                // Reads the cache directory directly, using the passed context, without opening
                // the DiskLruCache. A missing file is not treated as an error.
                // The library keeps an entry's only value in the file "<key>.0".
                val cachedFile = File(context.filesDir.path + File.separator + "hyprmx_cache", "$key.0")
                // The whole file is read into memory and decoded with readText's default charset,
                // UTF-8.
                return@withContext if (cachedFile.exists()) cachedFile.readText() else ""
            }
        }
    }

    /**
     * Flushes, closes and empties the cache folder, then opens a new empty cache at the same path.
     * Returns true only when no IOException occurred; every path ends with initialize, so
     * diskCache is replaced either way.
     */
    override suspend fun clearAllCache(): Boolean {
        return mutex.withLock {
            return withContext(Dispatchers.IO) {
                if (!withContext(Dispatchers.IO) { openCacheIfNeeded() }) {
                    initialize()
                    return@withContext false
                }

                try {
                    diskCache?.let { cache ->
                        synchronized(cache) {
                            // check throws IllegalStateException, which the IOException catch
                            // below does not handle, so it reaches the caller.
                            check(!cache.isClosed) { "cache is closed" }
                            cache.flush()
                        }
                    }
                    diskCache?.close()
                    diskCache?.directory?.let {
                        deleteContents(it)
                    }
                    diskCache?.close()
                    logDebug("DiskLRUCache cleared")
                    // Replaces diskCache with a cache opened over the now empty folder.
                    initialize()
                    return@withContext true
                } catch (ex: IOException) {
                    logException("Exception clearing DiskLruCache", ex)
                    try {
                        // The old instance is closed before initialize overwrites the only
                        // reference to it.
                        diskCache?.close()
                    } catch (closeEx: IOException) {
                        // the new cache below is opened all the same
                    }
                    initialize()
                    return@withContext false
                }
            }
        }
    }

    /**
     * Opens the cache with app version 1, one value per entry and the size cap; on IOException
     * diskCache becomes null and the error is logged.
     */
    override suspend fun initialize() {
        return withContext(Dispatchers.IO) {
            val diskLRUCacheDirectory = File(context.filesDir.path + File.separator + "hyprmx_cache")
            diskCache = try {
                // With one value per entry, every entry has only index 0, which is why the other
                // methods use newOutputStream(0), getLength(0) and "<key>.0".
                DiskLruCache.open(diskLRUCacheDirectory, 1, 1, MAX_CACHE_SIZE)
            } catch (ex: IOException) {
                logException("Unable to create DiskLruCache", ex)
                null
            }

            if (diskCache != null) {
                logDebug("DiskLRUCache created successfully")
            }
        }
    }

    /**
     * Result tells callers whether diskCache is usable.
     */
    private suspend fun openCacheIfNeeded(): Boolean {
        if (diskCache == null) {
            initialize()
        }
        return diskCache != null
    }

    /**
     * File names are turned into keys, e.g. "abc.0" becomes "abc"; names starting with "journal"
     * and keys in the given set are kept, and toSet removes each other key once. A failure on one
     * key is logged and the loop goes on.
     */
    override suspend fun removeUnreferencedEntries(keys: Set<String>) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                if (!openCacheIfNeeded()) {
                    return@withContext
                }
                // Value files are "<key>.<index>"; the journal files are the cache's own.
                diskCache?.directory?.list().orEmpty()
                    .map { it.substringBefore('.') }
                    .filter { !it.startsWith("journal") && it !in keys }
                    .toSet()
                    .forEach {
                        try {
                            diskCache?.remove(it)
                        } catch (ex: Exception) {
                            logException("Exception removing $it from disk cache", ex)
                        }
                    }
            }
        }
    }

    /** The file that holds the value of [key] once it is stored. */
    fun getCachedFile(key: String): File = File(context.filesDir.path + File.separator + "hyprmx_cache", "$key.0")

    /**
     * Takes no mutex and never opens the cache, so it reports 0 before initialize or after a
     * failed open.
     */
    override fun getDiskLRUCacheSize(): Long {
        val cache = diskCache ?: return 0L
        return synchronized(cache) { cache.size() }
    }

    /**
     * Takes no mutex and leaves the reference in diskCache in place.
     */
    override fun close() {
        diskCache?.close()
    }

    /**
     * Byte size of value 0 for key; 0 when the cache cannot be opened, the key is missing or get
     * throws. use closes the snapshot.
     */
    override suspend fun getLength(key: String): Long {
        return mutex.withLock {
            return withContext(Dispatchers.IO) {
                if (!withContext(Dispatchers.IO) { openCacheIfNeeded() }) {
                    return@withContext 0L
                }

                val snapshot: DiskLruCache.Snapshot? = try {
                    diskCache?.get(key)
                } catch (ex: Exception) {
                    logException("Failed to get key, $key, from DiskLruCache", ex)
                    null
                }

                val length: Long = snapshot?.use { entry ->
                    entry.getLength(0)
                } ?: 0L
                return@withContext length
            }
        }
    }

    companion object {
        /**
         * 250 * 1024 * 1024 = 262,144,000 bytes; the Long literal keeps the product in Long
         * arithmetic.
         */
        private const val MAX_CACHE_SIZE = 250L * 1024 * 1024
    }
}
