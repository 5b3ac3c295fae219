package app.cache

import android.content.Context
import app.preload.PreloadController

/** Hands cached assets to ad web views (the module's assetCache slot). */
class AssetCache(val context: Context, val preloadController: PreloadController)
