/*
 * Receives whether orientation may change, the orientation name, and a custom-close toggle.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface OrientationListener {
    void setOrientationProperties(boolean allowChange, @NotNull String orientation);

    void useCustomClose(boolean enabled);
}
