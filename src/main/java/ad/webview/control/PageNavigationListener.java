/*
 * Callbacks for navigation controls. Only the forward and back button setters are abstract; the
 * timer, web-traffic, thank-you-page and finish/next hooks default to doing nothing.
 */
package ad.webview.control;

import kotlin.jvm.internal.Intrinsics;

public interface PageNavigationListener {
    void setForwardButtonEnabled(boolean enabled);

    void setBackButtonEnabled(boolean enabled);

    default void startCountDownTimer(int duration) {
    }

    default void pauseCountDownTimer() {
    }

    default void resumeCountDownTimer() {
    }

    default void showWebTrafficHeader(int count) {
    }
    /**
     * The default only checks url for null and ignores index.
     */
    default void loadWebTrafficPage(String url, int index) {
        Intrinsics.checkNotNullParameter(url, "url");
    }

    default void skipThankYouPage(boolean skip) {
    }

    default void loadThankYouPage(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
    }
    default void showFinishButton() {
    }

    default void showNextButton() {
    }}
