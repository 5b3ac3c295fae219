package app.core;

import org.jetbrains.annotations.Nullable;

/**
 * Receives the captured image as a String, or null when none was captured.
 */
public interface ImageCaptureListener {
    void imageCaptured(@Nullable String image);
}
