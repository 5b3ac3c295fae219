/*
 * Audio state queries returning category string, mute flag, volume and session result.
 */
package app.audio;

public interface AudioStatus {

    String getAudioCategory();

    boolean getIsMuted();

    double getVolume();

    void setActive(boolean active, long timeoutMs);

    String startAudioSession();

}
