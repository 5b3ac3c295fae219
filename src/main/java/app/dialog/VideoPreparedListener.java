package app.dialog;

import android.media.MediaPlayer;
import android.os.Build;

import app.logging.HyprMXLog;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Seeks to the saved position resumePosition. On API 26+, mode 3 is SEEK_CLOSEST for an exact frame; older
     * versions seek through videoView() by milliseconds.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        HyprMXVastViewController vastController = controller;

        HyprMXLog.logDebug("Video prepared.  Setting seek location to " + vastController.resumePosition);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mp.seekTo(vastController.resumePosition, MediaPlayer.SEEK_CLOSEST);
        } else {
            vastController.videoView().seekTo(vastController.resumePosition);
        }

        mp.setOnSeekCompleteListener(new VastSeekCompleteListener(vastController));
    }

    public VideoPreparedListener(HyprMXVastViewController controller) {
        super();
        this.controller = controller;
    }

    public final HyprMXVastViewController controller;
}
