/*
 * Click handler for RatingDialog whose mode picks the action: mode 0 closes the dialog and logs a
 * click event with type 0, and any other mode applies a rating of 4 through applyRating.
 */
package app.rating;

import android.view.View;

import app.oad.EventLogger;

public final class RatingClickListener implements View.OnClickListener {
    public final int mode;
    public final RatingDialog dialog;

    public RatingClickListener(RatingDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            {
                RatingDialog dialog = this.dialog;
                dialog.dismiss();
                EventLogger.logEvent("ratingDialogClick", new DismissEventMap(dialog));
                return;
            }
            default:
            {

                this.dialog.applyRating(4);
            }
        }
    }
}
