/*
 * Answers placement checks with fixed results and treats shown and hidden notices as having no
 * effect.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import placement.Placement;

/**
 * No-op listener: it never allows a placement to show and ignores shown and hidden events.
 */
public final class NoOpPlacementListener implements Placement.PlacementListener {

    @Override
    public boolean canShowPlacement(
            @NotNull String placementName
    ) {
        // The name is never looked at, so known and unknown placements alike get false.
        return false;
    }

    @Override
    public void onPlacementHidden(
            @NotNull String placementName
    ) {
    }

    @Override
    public void onPlacementShown(
            @NotNull String placementName
    ) {
    }
}
