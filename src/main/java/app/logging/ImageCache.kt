package app.logging

/** The SDK's image cache (the module's imageCacheManager slot). */
interface ImageCache {
    /** Downloads the image at [url] into the cache unless it is there already. */
    suspend fun cacheImage(url: String)
}
