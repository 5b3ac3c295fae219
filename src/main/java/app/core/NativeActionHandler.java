/*
 * Native actions driven by string data or URLs, plus a toast picked by message id.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface NativeActionHandler {
    void openShareSheet(@NotNull String data);

    void storePicture(@NotNull String url);

    void createCalendarEvent(@NotNull String data);

    void openOutsideApplication(@NotNull String url);

    void showToast(int messageId);
}
