/*
 * Requests to open a URL in either browser, plus a close notice.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface BrowserListener {
    void showPlatformBrowser(@NotNull String url);

    void showHyprMXBrowser(@NotNull String url);

    void hyprMXBrowserClosed();
}
