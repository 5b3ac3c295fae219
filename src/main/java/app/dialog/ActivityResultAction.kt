/*
 * Forwards an activity result, with the app context and the controller itself, to the controller's
 * image capturer when invoked.
 */
package app.dialog

import android.content.Intent
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController

class ActivityResultAction(
    private val controller: HyprMXBaseViewController,
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent?
) {
    suspend operator fun invoke() {
        // The application context is passed here, not the activity itself.
        controller.imageCapturer.processActivityResult(
            controller.activity.applicationContext,
            requestCode,
            resultCode,
            data,
            controller
        )
    }
}
