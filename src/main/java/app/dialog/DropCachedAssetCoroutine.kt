/*
 * Both cacheController calls take the asset URL unchanged as their key, and the function hands
 * nothing back to its caller.
 */
package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController

/**
 * Marks the cached asset as incomplete and removes it from disk.
 */
internal suspend fun dropCachedAsset(controller: HyprMXVastViewController, assetUrl: String) {
    // The asset is flagged incomplete before its file is removed.
    controller.cacheController.setAssetIncomplete(assetUrl)
    controller.cacheController.removeAssetFromDisk(assetUrl)
}
