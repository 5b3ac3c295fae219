/*
 * Callbacks for audio playback ending and starting, implemented by AudioEventPublisher.
 */
package app.audio;

public interface AudioEventListener {

    void onAudioEnd();

    void onAudioStart();

}
