/*
 * Reacts to the VAST video becoming ready: it marks the controller's video as prepared, detaches
 * itself from the VideoView and launches a coroutine on the controller that sets up the video
 * view.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VastPreparedListener implements MediaPlayer.OnPreparedListener {
    public final HyprMXVastViewController controller;
    public final VideoView videoView;

    public VastPreparedListener(HyprMXVastViewController hyprMXVastViewController, VideoView videoView) {
        this.controller = hyprMXVastViewController;
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        HyprMXVastViewController controller = this.controller;
        VideoView videoView = this.videoView;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(videoView, "$videoView");
        // The thread check runs before videoPrepared is written.
        controller.threadChecker.checkThread();
        controller.videoPrepared = true;
        // Clearing the listener means later prepare events on this VideoView no longer reach this
        // code, so setup is launched only for this one.
        videoView.setOnPreparedListener(null);
        // The launch returns at once; setup runs on the controller's scope after being dispatched,
        // not inside this callback.
        BuildersKt.launch(controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> VideoViewSetupCoroutineKt.setupVideoView(controller, continuation));
    }
}
