/*
 * Holds the dialog and star count so the outcome can run later. canShow is cleared first, so it
 * stays false even if the store cannot open. Any rating below 4 only closes the dialog.
 */
package app.rating;

import android.content.Context;

import links.OpenUrlKt;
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
        // When openUrl returns false, the failure is only logged; nothing else is tried.
        if (rating >= 4 && !OpenUrlKt.openUrl(context, "market://details?id=" + context.getPackageName())) {
            AppLog.error("no store app");
        }
    }
}
