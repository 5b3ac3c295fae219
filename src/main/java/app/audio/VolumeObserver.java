package app.audio;

/**
 * VolumeMonitor both implements this and forwards each level to its own listener.
 */
public interface VolumeObserver {

    void onVolumeChanged( VolumeLevel volumeLevel);

}
