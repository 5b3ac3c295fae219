/*
 * Receives requested permissions as one string paired with an int request code.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface PermissionListener {
    void permissionRequest(@NotNull String permissions, int requestCode);
}
