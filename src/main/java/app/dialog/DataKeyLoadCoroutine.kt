package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController

/**
 * Marks the cached asset as incomplete and removes it from disk.
 */
internal suspend fun loadDataKey(controller: com.hyprmx.android.sdk.activity.HyprMXVastViewController, dataKey: String) {
    // The asset is flagged incomplete before its file is removed.
    controller.cacheController.setAssetIncomplete(dataKey)
    controller.cacheController.removeAssetFromDisk(dataKey)
}
