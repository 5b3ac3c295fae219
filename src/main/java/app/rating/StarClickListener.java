/*
 * Handles star clicks for RatingDialog by mode: mode 0 applies a score of 1, and any other mode
 * applies 5, both through applyRating.
 */
package app.rating;

import android.view.View;

public final class StarClickListener implements View.OnClickListener {
    public final RatingDialog dialog;
    public final int mode;

    public StarClickListener(RatingDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            {
                dialog.applyRating(1);
                return;
            }
            default:
            {
                dialog.applyRating(5);
            }
        }
    }
}
