package app.logging

/** The SDK's image cache (the module's imageCacheManager slot). */
interface ImageCache
