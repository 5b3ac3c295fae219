package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import logging.AppLog;

/**
 * Ends the rating: the dialog closes and is not offered again; 4 or 5 stars open the app's store
 * page.
 */
public final class ApplyRatingTask implements Runnable {
    public final RatingDialog dialog;
    public final int rating;

    public ApplyRatingTask(RatingDialog dialog, int rating) {
        this.dialog = dialog;
        this.rating = rating;
    }

    @Override
    public void run() {
        RatingDialog.canShow = false;
        Context context = dialog.getContext();
        dialog.dismiss();
        if (rating >= 4) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                AppLog.error("no store app: " + e);
            }
        }
    }
}
