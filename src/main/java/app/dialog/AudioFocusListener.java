package app.dialog;

import android.media.AudioManager;

import app.logging.HyprMXLog;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        HyprMXVastViewController vastController = controller;

        // checkThread() runs on every focus change, gains included.
        vastController.threadChecker.checkThread();
        // -1, -2 and -3 are AUDIOFOCUS_LOSS, LOSS_TRANSIENT and LOSS_TRANSIENT_CAN_DUCK. Only
        // these, and only while playing, call pauseVideo().
        if ((focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) && vastController.videoView().isPlaying()) {
            HyprMXLog.logDebug("Audio focus loss while playing video");
            vastController.pauseVideo();
        }

    }

    public AudioFocusListener(HyprMXVastViewController controller) {
        super();
        this.controller = controller;
    }

    public final HyprMXVastViewController controller;
}
