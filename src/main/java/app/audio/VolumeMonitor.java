/*
 * Watches system settings and reports the music stream's volume to a VolumeObserver, and also
 * answers mute and volume queries. The content observer is created lazily through
 * ContentObserverFactory the first time setObserving or a query reads it, and its AudioManager is
 * also built lazily. setObserving(true) registers that observer on Settings.System, and false
 * unregisters it. Each settings change yields a new VolumeLevel with the current volume read fresh
 * and the max and min captured when the observer was built, which is passed straight to the
 * listener.
 */
package app.audio;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import app.ads.AdDialogHelper;
import js.JsEngine;
import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VolumeMonitor implements AudioSessionControl, VolumeObserver {
    public final Context context;

    public final VolumeObserver listener;

    /**
     * Holds the VolumeContentObserver; its first creation already reads the AudioManager in the
     * observer's constructor.
     */
    public final Lazy observer;

    @Override
    public void startAudioSession() {
    }

    public VolumeMonitor(
            Context context, VolumeObserver listener, JsEngine jsEngine) {
        this.context = context;
        this.listener = listener;
        AdDialogHelper adDialogHelper = new AdDialogHelper(jsEngine, this);
        this.observer = LazyKt.lazy(new ContentObserverFactory(this));
    }

    @Override
    public void setObserving(boolean observe) {
        if (observe) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Settings.System.CONTENT_URI;
            // Passing true also reports descendant URIs, so a change to any system setting
            // triggers onChange, not only volume changes.
            contentResolver.registerContentObserver(uri, true, (ContentObserver) this.observer.getValue());
        } else {
            context.getContentResolver().unregisterContentObserver((ContentObserver) this.observer.getValue());
        }
    }

    @Override
    public void getAudioCategory() {
        Objects.requireNonNull((VolumeContentObserver) this.observer.getValue());
    }

    @Override
    public boolean getIsMuted() {
        // Read fresh from the music stream on every call.
        return ((VolumeContentObserver) this.observer.getValue()).getAudioManager().isStreamMute(AudioManager.STREAM_MUSIC);
    }

    @Override
    public double getVolume() {
        VolumeContentObserver volumeContentObserver = (VolumeContentObserver) this.observer.getValue();
        double volume = volumeContentObserver.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        double streamMaxVolume = volumeContentObserver.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Fraction of the maximum, e.g. 7 of 15 gives about 0.467; a maximum of 0 yields NaN or
        // Infinity under double division.
        return volume / streamMaxVolume;
    }

    @Override
    public void onVolumeChanged( VolumeLevel volumeLevel) {
        this.listener.onVolumeChanged( volumeLevel);
    }

    public final class VolumeContentObserver extends ContentObserver {
        public final Context context;

        public final Lazy audioManager;

        public final VolumeLevel initialVolume;

        final class AudioManagerProvider extends Lambda implements Function0 {

            AudioManagerProvider() {
                super( 0);
            }

            @Override
            public final Object invoke() {
                Context context = VolumeContentObserver.this.context;
                Object systemService = ContextCompat.getSystemService(context, AudioManager.class);
                // Throws if the platform returns no AudioManager service.
                Intrinsics.checkNotNull(systemService);
                return (AudioManager) systemService;
            }
        }

        public VolumeContentObserver( Context context,  Handler handler) {
            super( handler);
            this.context = context;
            this.audioManager = LazyKt.lazy(new AudioManagerProvider());
            // The max and min are captured once here and reused by every later onChange.
            this.initialVolume = new VolumeLevel(getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC), getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }

        public final AudioManager getAudioManager() {
            return (AudioManager) this.audioManager.getValue();
        }

        @Override
        public void onChange( boolean selfChange) {
            super.onChange( selfChange);
            // Calls the outer monitor's listener field directly, not the monitor's own
            // onVolumeChanged.
            listener.onVolumeChanged(new VolumeLevel(getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC), initialVolume.maxVolumeLevel, initialVolume.minVolumeLevel));
        }
    }
}
