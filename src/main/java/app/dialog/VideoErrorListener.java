package app.dialog;

import android.media.MediaPlayer;

import app.logging.SdkLog;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        HyprMXVastViewController vastController = controller;
        String assetUrl = mediaAssetUrl;

        SdkLog.logError("There was an error trying to play the video.");
        q9.e_2.g(vastController, null, 0, new VideoControlWaitCoroutine(vastController, null), 3, null);
        q9.e_2.g(vastController, null, 0, new DataKeyLoadCoroutine(vastController, assetUrl, null), 3, null);
        // The same message with ad id L is sent to C and to b0.
        vastController.C.b(4, "There was an error trying to play the video for ad id: " + vastController.L, 3);
        vastController.i.e();
        // S and R are each passed to q(null) when set. Neither field is reset afterwards.
        q9.c1_2 job = vastController.S;
        if (job != null) {
            job.q(null);
        }

        job = vastController.R;
        if (job != null) {
            job.q(null);
        }

        vastController.b0("There was an error trying to play the video for ad id: " + vastController.L);
        return true;
    }

    public VideoErrorListener(HyprMXVastViewController controller, String mediaAssetUrl) {
        super();
        this.controller = controller;
        this.mediaAssetUrl = mediaAssetUrl;
    }

    public final HyprMXVastViewController controller;
    public final String mediaAssetUrl;
}
