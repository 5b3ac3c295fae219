/*
 * Binds the compass layout: a back image, the compass image, a top spacer and two
 * AppCompatTextViews for the angle and the direction. All are final and assigned once in the
 * constructor, and getRoot returns the enclosing ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one layout, bound by the screen's createBinding().
 */
public final class ActivityCompassBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final AppCompatImageView ivCompass;
    public final View spaceTop;
    public final AppCompatTextView tvAngle;
    public final AppCompatTextView tvDirection;

    /**
     * Arguments are stored as passed, with no null checks except the annotated root.
     */
    public ActivityCompassBinding(@NonNull ConstraintLayout rootView, ImageView ivBack, AppCompatImageView ivCompass, View spaceTop, AppCompatTextView tvAngle, AppCompatTextView tvDirection) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivCompass = ivCompass;
        this.spaceTop = spaceTop;
        this.tvAngle = tvAngle;
        this.tvDirection = tvDirection;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
