/*
 * Callback with one no-argument, no-result method asking for an image capture.
 */
package app.core;

public interface ImageCaptureCallback {
    void captureImage();
}
