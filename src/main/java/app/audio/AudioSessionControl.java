/*
 * Controls and queries the music stream; VolumeMonitor implements this interface.
 */
package app.audio;

public interface AudioSessionControl {

    void setObserving( boolean observe);

    void getAudioCategory();

    boolean getIsMuted();

    double getVolume();

    void startAudioSession();
}
