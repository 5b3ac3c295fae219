/*
 * Passes the fixed rating 2 to its dialog on every tap; ThirdStarClickListener does the same with
 * 3.
 */
package clicks;

import android.view.View;

import app.rating.RatingDialog;

/**
 * The rating dialog's second star (mode 3): rates 2.
 */
public final class SecondStarClickListener implements View.OnClickListener {
    public final int mode;
    public final RatingDialog dialog;

    public SecondStarClickListener(RatingDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.applyRating(2);
    }
}
