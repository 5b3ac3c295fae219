/*
 * Holds the views of the bulb layout as final public fields, each set once by the constructor: a
 * back image, the bulb image, two smaller images, a seek bar with its FrameLayout and a top
 * spacer. getRoot hands back the ConstraintLayout that contains them all.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one layout, bound by the screen's createBinding().
 */
public final class ActivityBulbBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, the one method ViewBinding requires.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final AppCompatImageView ivBulb;
    public final AppCompatImageView ivLess;
    public final AppCompatImageView ivMore;
    public final AppCompatSeekBar seekBar;
    public final FrameLayout sbContainer;
    public final View spaceTop;

    public ActivityBulbBinding(@NonNull ConstraintLayout rootView, ImageView ivBack, AppCompatImageView ivBulb, AppCompatImageView ivLess, AppCompatImageView ivMore, AppCompatSeekBar seekBar, FrameLayout sbContainer, View spaceTop) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivBulb = ivBulb;
        this.ivLess = ivLess;
        this.ivMore = ivMore;
        this.seekBar = seekBar;
        this.sbContainer = sbContainer;
        this.spaceTop = spaceTop;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
