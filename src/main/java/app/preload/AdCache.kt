package app.preload

/** The SDK's ad and asset cache (the module's webViewManager slot). */
interface AdCache {
    fun close()
}
