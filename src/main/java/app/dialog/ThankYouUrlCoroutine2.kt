package app.dialog

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ThankYouUrlCoroutine2(private val controller: HyprMXVastViewController) {

    suspend fun run(scope: CoroutineScope): Unit = with(controller) {
        // Give the thank you page 8 seconds to finish loading
        delay(8000L)
        // After the 8s wait, acts only if the scope is active and progress is not yet 100.
        if (scope.isActive && webViewContainer.webView.progress != 100) {
            errorController.reportError(14, "Error loading the thank you page for vast.", 2)
            threadChecker.checkThread()
            // Page reset, playback stop and dialog run only while activity is not finishing.
            if (!activity.isFinishing) {
                webViewContainer.loadUrl("about:blank", null)
                if (videoUri != null && videoView().isPlaying) {
                    videoView().stopPlayback()
                }
                dialogHelper.showNetworkErrorDialog(activity, NetworkErrorDialogAction(this))
            }
        }
    }
}
