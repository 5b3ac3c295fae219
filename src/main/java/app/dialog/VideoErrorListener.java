/*
 * Handles a playback error for a HyprMXVastViewController: logs it, launches error tracking and
 * dropCachedAsset for mediaAssetUrl in the controller's scope, reports the error, cancels the
 * progress and countdown jobs, then closes with an error message naming the ad id.
 */
package app.dialog;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import android.media.MediaPlayer;

import app.logging.HyprMXLog;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        HyprMXVastViewController vastController = controller;
        String assetUrl = mediaAssetUrl;

        HyprMXLog.logError("There was an error trying to play the video.");
        // Neither launched Job is kept or joined, so the steps below go ahead without waiting for
        // them.
        BuildersKt.launch(vastController, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> VideoErrorTrackingCoroutineKt.trackVideoError(vastController, continuation));
        BuildersKt.launch(vastController, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> DropCachedAssetCoroutineKt.dropCachedAsset(vastController, assetUrl, continuation));
        // The same message with ad id adId is sent to errorController and to closeWithError.
        vastController.errorController.reportError(4, "There was an error trying to play the video for ad id: " + vastController.adId, 3);
        // The thread check runs after the launches and the report, but before either job is
        // touched.
        vastController.threadChecker.checkThread();
        // progressJob and countdownJob are each cancelled when set. Neither field is reset afterwards.
        Job job = vastController.progressJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }

        job = vastController.countdownJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }

        vastController.closeWithError("There was an error trying to play the video for ad id: " + vastController.adId);
        // Returning true marks the error as handled, so under MediaPlayer rules the
        // OnCompletionListener is not called for this error.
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
