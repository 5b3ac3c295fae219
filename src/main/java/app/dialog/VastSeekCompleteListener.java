/*
 * Resumes VAST playback once a seek finishes, and logs the position reported by the controller's
 * video view.
 */
package app.dialog;

import android.media.MediaPlayer;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

import app.logging.HyprMXLog;
import kotlin.jvm.internal.Intrinsics;

public final class VastSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final HyprMXVastViewController controller;

    public VastSeekCompleteListener(HyprMXVastViewController hyprMXVastViewController) {
        this.controller = hyprMXVastViewController;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        HyprMXVastViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The position comes from the controller's video view, not from the MediaPlayer passed in.
        HyprMXLog.logDebug("Seek completed.  Resuming video to position " + controller.videoView().getCurrentPosition() + ".");
        // start is called on every seek completion, so a seek made while paused also resumes
        // playback.
        mediaPlayer.start();
    }
}
