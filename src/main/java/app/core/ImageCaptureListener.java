package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the captured image as a String.
 */
public interface ImageCaptureListener {
    void imageCaptured(@NotNull String image);
}
