/*
 * Binds the mode page: a back image, a RadioGroup with flash and screen buttons, two Switches with
 * their labels, and a top spacer. SettingBinding keeps one of these as its pageMode field, so
 * these views are also reached through a settings binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one layout, bound by the screen's createBinding().
 */
public final class PageModeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final RadioButton rbFlash;
    public final RadioButton rbScreen;
    public final RadioGroup rgStart;
    public final View spaceTop;
    public final Switch swBg;
    public final Switch swStart;
    public final TextView tvBg;
    public final TextView tvOpen;

    /**
     * Ten arguments in a fixed order. Two are the same view type at several positions, so swapping
     * them compiles but binds the wrong views.
     */
    public PageModeBinding(@NonNull ConstraintLayout rootView, ImageView ivBack, RadioButton rbFlash, RadioButton rbScreen, RadioGroup rgStart, View spaceTop, Switch swBg, Switch swStart, TextView tvBg, TextView tvOpen) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rbFlash = rbFlash;
        this.rbScreen = rbScreen;
        this.rgStart = rgStart;
        this.spaceTop = spaceTop;
        this.swBg = swBg;
        this.swStart = swStart;
        this.tvBg = tvBg;
        this.tvOpen = tvOpen;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
