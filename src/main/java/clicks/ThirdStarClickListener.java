/*
 * Passes the fixed rating 3 to its dialog on every tap, in the same shape as the second star's
 * listener does with 2.
 */
package clicks;

import android.view.View;

import app.rating.RatingDialog;

/**
 * The rating dialog's third star (mode 4): rates 3.
 */
public final class ThirdStarClickListener implements View.OnClickListener {
    public final int mode;
    public final RatingDialog dialog;

    public ThirdStarClickListener(RatingDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.applyRating(3);
    }
}
