/*
 * Reacts to the end of playback for a HyprMXVastViewController by launching a coroutine that calls
 * ThankYouUrlCoroutineKt.completeVideoAndLoadThankYouUrl with that controller, but only while the
 * controller's videoCompleted flag is false. Because the flag lives on the controller, any other
 * code that sets it also blocks this path.
 */
package app.dialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.media.MediaPlayer;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        HyprMXVastViewController vastController = controller;

        // videoCompleted makes this one-shot. It is set before the launch, so later completions never start
        // ThankYouUrlCoroutine again.
        if (!vastController.videoCompleted) {
            vastController.videoCompleted = true;
            // The coroutine runs in the controller's own scope; its Job is not kept.
            BuildersKt.launch(vastController, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ThankYouUrlCoroutineKt.completeVideoAndLoadThankYouUrl(vastController, true, continuation));
        }

    }

    public VideoCompletionListener(HyprMXVastViewController controller) {
        super();
        this.controller = controller;
    }

    public final HyprMXVastViewController controller;
}
