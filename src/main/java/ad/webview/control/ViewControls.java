/*
 * Contract for a view that adds size, text, loading, error-state and page-query controls to
 * ImageCaptureListener and ViewBridge. The lifecycle hooks from onStart to onDestroy default to
 * no-ops, so implementers override only the ones they need.
 */
package ad.webview.control;

import java.util.ArrayList;

import app.core.ImageCaptureListener;
import app.core.ViewBridge;

public interface ViewControls extends ImageCaptureListener, ViewBridge {
    void setSize(int width, int height);

    void setText(String text);

    void setIcon(String icon);

    void setInteractive(boolean interactive);

    /**
     * items is a raw ArrayList, so its element type is not checked at compile time.
     */
    void showItems(ArrayList items, int position);

    void showRetry();

    void hideError();

    void showLoading();

    void hideLoading();

    String getPageUrl();

    void reload();

    boolean isLoaded();

    void clearContent();

    void refresh();

    void hideControls();

    boolean isEnabled();

    String getSubtitle();

    String getTitle();

    boolean isVisible();

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
