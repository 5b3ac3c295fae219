/*
 * Binds the settings layout, holding a nested PageModeBinding next to its own views: back image,
 * spacer, sound switch and four text views. getRoot returns only the settings root; the nested
 * page's views are reached through pageMode.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one layout, bound by the screen's createBinding().
 */
public final class SettingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivBack;
    /**
     * A whole binding rather than one view, with its own getRoot separate from this class's root.
     */
    public final PageModeBinding pageMode;
    public final View spaceTop;
    public final Switch swSound;
    public final TextView tvCurrentMode;
    public final TextView tvMode;
    public final TextView tvShortcut;
    public final TextView tvSound;

    /**
     * Both bindings are built before this one, so the nested PageModeBinding must already exist
     * when it is passed in.
     */
    public SettingBinding(@NonNull ConstraintLayout rootView, ImageView ivBack, PageModeBinding pageMode, View spaceTop, Switch swSound, TextView tvCurrentMode, TextView tvMode, TextView tvShortcut, TextView tvSound) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.pageMode = pageMode;
        this.spaceTop = spaceTop;
        this.swSound = swSound;
        this.tvCurrentMode = tvCurrentMode;
        this.tvMode = tvMode;
        this.tvShortcut = tvShortcut;
        this.tvSound = tvSound;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
