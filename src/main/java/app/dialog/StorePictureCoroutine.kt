package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController

/**
 * Adds nothing beyond passing url straight to overlayActions.savePicture.
 */
class StorePictureCoroutine(private val controller: HyprMXBaseViewController, private val url: String) {
    suspend fun run(): Unit = controller.overlayActions.savePicture(url)
}
