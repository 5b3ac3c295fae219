/*
 * Callback asked to show a dialog from one string payload.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface DialogListener {
    void showDialog(@NotNull String data);
}
