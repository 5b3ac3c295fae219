package banner;

public interface LayoutUpdater {

    /**
     * Position, size and crop state arrive in one call and apply together.
     */
    void updateLayout(boolean isVisible, int x, int y, int width, int height, boolean cropDetection,
                      boolean cropX, boolean cropY, int cropWidth, int cropHeight, float cropAlpha,
                      boolean cropSelfContained);
}
