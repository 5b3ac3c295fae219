/*
 * Binds the main layout: a FrameLayout for content and a RadioGroup with two RadioButtons. Each
 * field is final and set only in the constructor, and the root ConstraintLayout comes back from
 * getRoot.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one layout, bound by the screen's createBinding().
 */
public final class MainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout flContent;
    public final RadioButton rbFl;
    public final RadioButton rbGuides;
    /**
     * The group whose check changes a RadioGroup.OnCheckedChangeListener such as TabSwitchListener
     * can observe.
     */
    public final RadioGroup rg;

    public MainBinding(@NonNull ConstraintLayout rootView, FrameLayout flContent, RadioButton rbFl, RadioButton rbGuides, RadioGroup rg) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.rbFl = rbFl;
        this.rbGuides = rbGuides;
        this.rg = rg;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
