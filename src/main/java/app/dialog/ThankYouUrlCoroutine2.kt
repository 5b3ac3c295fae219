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
        if (scope.isActive && u.webView.progress != 100) {
            C.reportError(14, "Error loading the thank you page for vast.", 2)
            i.checkThread()
            // Page reset, playback stop and dialog run only while b is not finishing.
            if (!b.isFinishing) {
                u.loadUrl("about:blank", null)
                if (F != null && s0().isPlaying) {
                    s0().stopPlayback()
                }
                l.showNetworkErrorDialog(b, VastViewAction(this))
            }
        }
    }
}
