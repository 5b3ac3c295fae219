/*
 * Runs once, with the owner cast to A2, and closes that owner in one of two ways. If
 * RatingDialog.canShow is set, it shows a rating dialog whose dismissal finishes the owner.
 * Otherwise it finishes the owner at once.
 */
package com.lmkj.oad.sdk;

import android.content.DialogInterface;

import app.rating.RatingDialog;

/**
 * Kind 9 (posted by q_2 after A2's fallback ad): the rating dialog the first time it may show,
 * and A2 ends when it is dismissed; otherwise A2 ends at once.
 */
public final class RateOrFinishTask implements Runnable {
    public final int c;
    public final Object d;

    public RateOrFinishTask(Object owner, int kind) {
        this.c = kind;
        this.d = owner;
    }

    @Override
    public final void run() {
        // d must hold an A2, or this cast throws ClassCastException before anything is shown.
        A2 owner = (A2) this.d;
        // An owner that is already finishing gets no dialog, so none is attached to a closing
        // window.
        if (owner.isFinishing()) {
            return;
        }
        if (RatingDialog.canShow) {
            RatingDialog dialog = new RatingDialog(owner);
            dialog.setOnDismissListener((DialogInterface d) -> owner.finish());
            dialog.show();
        } else {
            owner.finish();
        }
    }
}
